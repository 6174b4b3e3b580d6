/*
 * STAND-IN for the vendor's block-file web server, which cannot be reached
 * here: a small HTTP server on loopback that serves the files of a folder by
 * their path. The game reaches it through the JVM's http.proxyHost and
 * http.proxyPort settings; see README.md.
 */
package blockserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class BlockFileServer {

    /** Serves aFolder on loopback port aPort (0: any free port) until stopped. */
    public static HttpServer start(File aFolder, int aPort) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aPort), 0);
        server.createContext("/", exchange -> {
            File file = new File(aFolder, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Arguments: the folder to serve and the port. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Block-file stand-in serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}

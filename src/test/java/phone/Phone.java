package phone;

import blockserver.BlockFileServer;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggingEvent;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Starts the game in headless MicroEmulator, in this JVM, and works it as a user would. */
public class Phone {
    public static final StringBuffer log = new StringBuffer();
    public static HttpServer server;
    static boolean teeing;

    /** Starts the MIDlet; its requests for the vendor's host go to the block-file stand-in, or nowhere. */
    public static void start(boolean aWithServer) throws Exception {
        int port;
        if (aWithServer) {
            server = BlockFileServer.start(new File("stubs/server/www"), 0);
            port = server.getAddress().getPort();
        } else {
            // Closing the socket at once leaves a port with no listener, so every proxied request
            // fails to connect.
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        // All HTTP traffic from the MIDlet goes through this proxy, whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Cleared on each start so awaitPrinted sees only this run's output.
        log.setLength(0);
        // The appender and the stdout tee are added once per JVM; adding them on every start would
        // copy each line into the log again.
        if (!teeing) {
            teeing = true;
            Logger.addAppender((LoggingEvent event) -> log.append(event.getMessage()).append('\n'));
            java.io.PrintStream out = System.out;
            System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int aByte) {
                    out.write(aByte);
                    // Each byte becomes one char, so text outside ASCII appears in the log split
                    // into separate chars.
                    log.append((char) aByte);
                }
            }, true));
        }
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "320",
            "--propertiesjad", "src/main/jad/BangMeCat.jad", "--impl", "org.microemu.cldc.file.FileSystem",
            "com.selbelor.bangmecat.MainMIDlet"});
    }

    /** Starts the MIDlet and takes it through the disclaimer and both splash images to the main menu. */
    public static void startToMenu() throws Exception {
        start(true);
        // The disclaimer is a Form.
        await(() -> current() instanceof javax.microedition.lcdui.Form);
        command("Ok");
        await(() -> current() instanceof com.selbelor.bangmecat.SplashScreenView);
        // One press for each of the two splash images.
        key(-5);
        key(-5);
        await(() -> current() instanceof com.selbelor.bangmecat.GridMainMenu);
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        // Null until the MIDlet has started, so await can poll before start has finished.
        return MIDletBridge.getMIDletAccess() == null ? null : display().getCurrent();
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static void await(BooleanSupplier aCondition) throws InterruptedException {
        // At most 300 polls of 50 ms, which makes the 15 s in the message.
        for (int i = 0; i < 300 && !aCondition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // The condition is checked once more, so it may still pass right after the last sleep.
        assertTrue("waited 15 s in vain; on screen: " + current(), aCondition.getAsBoolean());
    }

    /** Waits until the host has printed aText. */
    public static void awaitPrinted(String aText) throws InterruptedException {
        await(() -> log.indexOf(aText) >= 0);
    }

    /** Presses a key and lets the screen handle it. */
    public static void key(int aKeyCode) throws InterruptedException {
        display().keyPressed(aKeyCode);
        display().keyReleased(aKeyCode);
        settle();
    }

    public static void tap(int aX, int aY) throws InterruptedException {
        display().pointerPressed(aX, aY);
        display().pointerReleased(aX, aY);
        settle();
    }

    /** Lets queued events run, and a button's 250 ms click delay pass. */
    public static void settle() throws InterruptedException {
        Thread.sleep(400);
    }

    /** Chooses the command labelled aLabel on the current screen. */
    public static void command(String aLabel) throws Exception {
        // The screen is taken once, so a screen change while waiting does not switch which
        // screen's commands are searched.
        Displayable current = current();
        await(() -> field(current, "listener") != null); // a screen may show before it hears its commands
        // getCommands is not public on Displayable, hence reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector<?>) commands.invoke(current)) {
            // The first command with this label is chosen.
            if (((Command) c).getLabel().equals(aLabel)) {
                display().commandAction((Command) c, current);
                settle();
                return;
            }
        }
        fail("no command " + aLabel + " on " + current);
    }

    /** The screen as it is painted now: its pixels, row by row. */
    public static int[] screen() {
        Image image = Image.createImage(240, 320);
        display().paint(image.getGraphics());
        // 240 by 320 matches the device size given to Headless; the pixel at (x, y) is at y * 240
        // + x, for example (10, 2) at 490.
        int[] pixels = new int[240 * 320];
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return pixels;
    }

    /** The pixel at (aX, aY) of a resource image, as loaded by the game. */
    public static int pixelOf(String aResource, int aX, int aY) {
        int[] pixel = new int[1];
        com.selbelor.utilities.MMITMidlet.MMITMainMidlet.loadImage(aResource).getRGB(pixel, 0, 1, aX, aY, 1, 1);
        return pixel[0];
    }

    /** The value of a field, however private, of an object or (static) of a class. */
    public static Object field(Object aOwner, String aName) {
        Class<?> type = aOwner instanceof Class ? (Class<?>) aOwner : aOwner.getClass();
        // The search climbs the superclasses, so aName must be declared somewhere in the class
        // chain.
        while (!java.util.Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(aName))) {
            type = type.getSuperclass();
        }
        try {
            java.lang.reflect.Field field = type.getDeclaredField(aName);
            field.setAccessible(true);
            // A null receiver reads the static field.
            return field.get(aOwner instanceof Class ? null : aOwner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean ended() {
        // Also true when no MIDlet is running.
        return !(midlet() instanceof com.selbelor.bangmecat.MainMIDlet);
    }
}

#!/usr/bin/env bash
# Builds Bang Me Cat and starts it in MicroEmulator's 240x320 window, with the
# block-file stand-in (stubs/server) on loopback; the JVM's proxy setting sends
# the game's requests for the vendor's host to it.
set -e
cd "$(dirname "$0")"
PORT=${BLOCK_FILE_PORT:-8089}
mvn -q package -DskipTests
java stubs/server/blockserver/BlockFileServer.java stubs/server/www "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do sleep 0.2; done
java $PHONE_OPTS -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/host/*" \
    org.microemu.app.Main --resizableDevice 240 320 --impl org.microemu.cldc.file.FileSystem \
    --appclasspath target/BangMeCat.jar --propertiesjad target/BangMeCat.jad \
    com.selbelor.bangmecat.MainMIDlet

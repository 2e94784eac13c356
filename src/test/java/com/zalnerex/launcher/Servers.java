/*
 * Starts and shares two server processes, each run with the JDK's java launcher on a single-file
 * source under stubs/server. Static fields keep them for every test in the JVM. Each synchronized
 * start method reuses a live process; otherwise it takes free ports, launches, and polls until the
 * port accepts connections. Every call then points the app's settings at that server again. A
 * shutdown hook destroys each launched process.
 */
package com.zalnerex.launcher;

import com.zalnerex.launcher.common.cache.UrlCache;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.util.LauncherSPUtil;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** Starts the server stand-ins of stubs/server on free local ports, with a copy of the seed data. */
final class Servers {
    private Servers() {
    }

    static Process appServer;
    static String appUrl;
    /** The app server's data folder (a copy of stubs/server/data). */
    static Path data;
    /**
     * The same folder as data; PushTest reads and edits the server's files through it.
     */
    static Path appData;
    static Process pushServer;
    static String pushUrl;

    /** The app server, with the app's address setting pointed at it. */
    static synchronized String startAppServer() throws Exception {
        // Restarts only when there is no process or it has died; a restart gets a new temp copy,
        // so edits to the old folder are lost.
        if (appServer == null || !appServer.isAlive()) {
            data = Files.createTempDirectory("appserver");
            Path seed = new File(root(), "stubs/server/data").toPath();
            try (Stream<Path> files = Files.walk(seed)) {
                // Files.walk visits a folder before its contents, so each sub-folder is created
                // empty before its files are copied into it.
                for (Path f : (Iterable<Path>) files::iterator) {
                    if (!f.equals(seed)) Files.copy(f, data.resolve(seed.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            int port = freePort();
            appServer = java("stubs/server/AppServer.java", String.valueOf(port), data.toString());
            appUrl = "http://127.0.0.1:" + port;
            appData = data;
            await(port);
        }
        // Runs even when the server is reused, so the app always points at it; the URL cache is
        // reset right after.
        Configuration.INSTANCE.setHttpUrlArray(new String[]{appUrl});
        Configuration.setStorageUrl(appUrl);
        UrlCache.INSTANCE.reset();
        return appUrl;
    }

    /** Puts the seed copy of the given data files (e.g. "control.json") back into the running server's folder. */
    static void reset(String... files) throws IOException {
        // Overwrites each named file in the running server's folder with its seed copy.
        for (String f : files) Files.copy(new File(root(), "stubs/server/data/" + f).toPath(), data.resolve(f), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The push stand-in (login, send API, TCP server), with the session's push URL pointed at it. */
    static synchronized String startPushServer() throws Exception {
        if (pushServer == null || !pushServer.isAlive()) {
            // Two ports: HTTP for the send and query API, TCP for the push connection.
            int http = freePort(), tcp = freePort();
            pushServer = java("stubs/server/PushServer.java", String.valueOf(http), String.valueOf(tcp), "127.0.0.1");
            pushUrl = "http://127.0.0.1:" + http;
            await(http);
        }
        // The push URL goes into the launcher's shared preferences under "push_url".
        LauncherSPUtil.put("push_url", pushUrl);
        return pushUrl;
    }

    static Process java(String file, String... args) throws IOException {
        // Command line: the java launcher of the running JDK, then the source file, then the given
        // arguments.
        String[] cmd = new String[args.length + 2];
        cmd[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        cmd[1] = new File(root(), file).getPath();
        System.arraycopy(args, 0, cmd, 2, args.length);
        // Standard error is merged into output, which goes to target/<source name>.log.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(root(), "target/" + new File(file).getName() + ".log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        return p;
    }

    static int freePort() throws IOException {
        // Port 0 lets the system pick a free port; the socket is closed again before the port is
        // handed out.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static void await(int port) throws InterruptedException {
        // Up to 200 tries 100 ms apart, about 20 seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("server on port " + port + " did not start");
    }

    static File root() {
        File dir = new File("").getAbsoluteFile();
        // Uses the working folder when it holds stubs, else its parent, so tests run from a module
        // folder find the stubs too.
        return new File(dir, "stubs").isDirectory() ? dir : dir.getParentFile();
    }
}

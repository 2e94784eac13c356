// Stand-in for the maker's util library class com.zaze.utils.log.LogcatUtil; only the members this project calls.
package com.zaze.utils.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Captures a logcat command's output into a file, rolling it over to "file.1" at maxBytes. */
public class LogcatUtil {
    private static volatile Process process;

    public static boolean isRunning() {
        return process != null;
    }

    /** Blocks until the capture is stopped or the command ends. */
    public static void startCatchLog(String command, String savePath, long maxBytes) {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Process p;
        try {
            p = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
        } catch (IOException e) {
            return;
        }
        process = p;
        byte[] buffer = new byte[8192];
        try (InputStream in = p.getInputStream()) {
            OutputStream out = new FileOutputStream(file, true);
            try {
                int len;
                while (process == p && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    if (file.length() >= maxBytes) {
                        out.close();
                        File old = new File(savePath + ".1");
                        old.delete();
                        file.renameTo(old);
                        out = new FileOutputStream(file, false);
                    }
                }
            } finally {
                out.close();
            }
        } catch (IOException ignored) {
        } finally {
            p.destroy();
            if (process == p) {
                process = null;
            }
        }
    }

    public static void stopCatchLog() {
        Process p = process;
        process = null;
        if (p != null) {
            p.destroy();
        }
    }
}

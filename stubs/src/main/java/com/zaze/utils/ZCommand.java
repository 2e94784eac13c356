// Stand-in for the maker's util library class com.zaze.utils.ZCommand; only the members this project calls.
package com.zaze.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Runs shell commands through sh, or su for the root variants. */
public class ZCommand {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    public static class CommandResult {
        public int result = -1;
        public List<String> successList = new ArrayList<>();
        public String errorMsg;
    }

    /** True when an su binary is present on the device. */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSuccess(CommandResult result) {
        return result != null && result.result == 0;
    }

    public static CommandResult execCmd(String[] commands) {
        return exec(false, commands);
    }

    public static CommandResult execCmdForRes(String command) {
        return exec(false, new String[]{command});
    }

    public static CommandResult execRootCmd(String command) {
        return exec(true, new String[]{command});
    }

    public static CommandResult execRootCmdForRes(String command) {
        return exec(true, new String[]{command});
    }

    public static CommandResult execRootCmdForRes(String[] commands) {
        return exec(true, commands);
    }

    public static void reboot() {
        execRootCmd("reboot");
    }

    private static CommandResult exec(boolean root, String[] commands) {
        CommandResult commandResult = new CommandResult();
        if (root && !isRoot()) {
            // Like a device without su: root commands fail (never the host's own su).
            commandResult.errorMsg = "su: not found";
            return commandResult;
        }
        Process process = null;
        try {
            process = new ProcessBuilder(root ? "su" : "sh").start();
            OutputStream os = process.getOutputStream();
            for (String command : commands) {
                if (command != null) {
                    os.write((command + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            os.write("exit\n".getBytes(StandardCharsets.UTF_8));
            os.flush();
            os.close();
            final Process p = process;
            final List<String> errors = new ArrayList<>();
            Thread errReader = new Thread(() -> errors.addAll(readLines(p.getErrorStream())));
            errReader.start();
            commandResult.successList = readLines(process.getInputStream());
            commandResult.result = process.waitFor();
            errReader.join();
            if (!errors.isEmpty()) {
                commandResult.errorMsg = String.join("\n", errors);
            }
        } catch (IOException e) {
            commandResult.errorMsg = e.getMessage();
        } catch (InterruptedException e) {
            commandResult.errorMsg = e.getMessage();
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return commandResult;
    }

    private static List<String> readLines(InputStream in) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException ignored) {
        }
        return lines;
    }
}

/*
 * Static helpers with no shared state. checkBox moves from the IO thread to the box server check
 * and then to the UI thread, so its callback can touch views. Network type combines the legacy
 * NetworkInfo with the capability validation flag. File sizing has two steps: matchFiles turns a
 * wildcard path into existing files, then getFileLength sums each one and walks into directories.
 */
package com.zalnerex.launcher.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.constants.UserType;
import com.zalnerex.launcher.common.event.WifiEvent;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.service.ServiceCallback;
import com.zalnerex.service.ServiceCluster;
import com.zalnerex.service.box.BoxServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LauncherUtil {

    /**
     * 检查下载资源(盒子): 后台重新查找盒子, 结果在主线程回调
     */
    public static void checkBox(final ServiceCallback.ServerClusterCheck callback) {
        // The cluster check runs on the IO thread so the main thread never waits for it. callback
        // must be non-null, because it is called without a check.
        ThreadPlugins.runInIoThread(new Runnable() {
            @Override
            public void run() {
                BoxServer.getInstance().checkServerCluster(BaseApplication.getInstance(), new ServiceCallback.ServerClusterCheck() {
                    @Override
                    public void onFinish(final ServiceCluster cluster) {
                        // Whatever thread BoxServer reports on, the result is posted to the UI
                        // thread before it reaches callback.
                        ThreadPlugins.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(cluster);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 默认输入法: 已安装学海输入法时为其 id, 否则为系统当前默认输入法
     */
    public static String getDefaultInputMethod(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            for (InputMethodInfo info : imm.getInputMethodList()) {
                // The first installed input method from this package wins even if it is not
                // enabled, because getInputMethodList also returns installed but disabled ones.
                if ("com.xh.ime".equals(info.getPackageName())) {
                    return info.getId();
                }
            }
        }
        // Falls back to the system's current default, which is null when the setting is unset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static boolean isUserTypeMatched() {
        // True when both sides agree: a student launcher with a student user, or a non-student
        // launcher with any other user type.
        return SessionData.isStudentLauncher() == (SessionData.getUserType() == UserType.STUDENT);
    }

    /**
     * 网络类型: WifiEvent.WifiType (WIFI/WIFI_N/MOBILE/MOBILE_N/NULL), _N 表示已连接但不能上网
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager, no active network, or a network not yet connected all give NULL.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return WifiEvent.WifiType.NULL;
        }
        // Before API 23 there is no validation check, so any connected network counts as able to
        // reach the internet.
        boolean validated = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
            // NET_CAPABILITY_VALIDATED is set only after the system's connectivity check has
            // passed. So a captive portal or a dead uplink gives the _N variant.
            validated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return validated ? WifiEvent.WifiType.WIFI : WifiEvent.WifiType.WIFI_N;
        }
        // Every type other than Wi-Fi, Ethernet included, is reported as mobile.
        return validated ? WifiEvent.WifiType.MOBILE : WifiEvent.WifiType.MOBILE_N;
    }

    /**
     * 路径中带 * 的所有匹配文件大小之和
     */
    public static long getWildcardFileLength(String path) {
        // Each match is sized with getFileLength, so a matched directory adds its whole tree. No
        // match gives 0.
        long length = 0;
        for (File file : matchFiles(path)) {
            length += getFileLength(file);
        }
        return length;
    }

    public static long getFileLength(String path) {
        // A null path gives 0, and so does a path that does not exist, since it is neither a file
        // nor listable.
        return path == null ? 0 : getFileLength(new File(path));
    }

    /**
     * Recursive: a file gives its length and a directory gives the sum of its children. listFiles
     * returns null for missing or unreadable directories, which count as 0.
     */
    private static long getFileLength(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long length = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                length += getFileLength(child);
            }
        }
        return length;
    }

    /**
     * 展开路径中的通配符 *(每一级路径单独匹配)
     */
    public static List<File> matchFiles(String path) {
        List<File> result = new ArrayList<>();
        if (path == null || path.isEmpty()) {
            return result;
        }
        String[] parts = path.split("/");
        List<File> current = new ArrayList<>();
        // An absolute path starts from the root and a relative one from the process working
        // directory.
        current.add(new File(path.startsWith("/") ? "/" : "."));
        for (String part : parts) {
            // Skips the empty segments left by leading, trailing or doubled slashes.
            if (part.isEmpty()) {
                continue;
            }
            List<File> next = new ArrayList<>();
            if (part.contains("*")) {
                // The segment is wrapped in \Q...\E so dots and other regex characters match
                // literally. Each * closes the quote, inserts .*, and reopens it. For log*.txt the
                // pattern is \Qlog\E.*\Q.txt\E, which matches log1.txt and log.txt.
                Pattern pattern = Pattern.compile(("\\Q" + part + "\\E").replace("*", "\\E.*\\Q"));
                for (File dir : current) {
                    File[] children = dir.listFiles();
                    // listFiles returns null for plain files and unreadable directories, which
                    // then add no matches.
                    if (children == null) {
                        continue;
                    }
                    for (File child : children) {
                        if (pattern.matcher(child.getName()).matches()) {
                            next.add(child);
                        }
                    }
                }
            } else {
                for (File dir : current) {
                    // A literal segment is kept only if it exists, so a missing directory empties
                    // the list and the final result is empty.
                    File child = new File(dir, part);
                    if (child.exists()) {
                        next.add(child);
                    }
                }
            }
            // The matches at this level become the parent directories for the next segment.
            current = next;
        }
        // A path of only slashes, such as /, leaves the start directory as the single result.
        result.addAll(current);
        return result;
    }
}

/*
 * Root-shell helpers for changing /system and clearing app data. Every batch that writes to
 * /system first runs REMOOUNT, then its chmod, cp or rm steps, with each path wrapped by
 * quoteShellArg. installSystemApp deletes any top-level /system/app apk that has the same package
 * name, then copies the new apk in through copyFile. clearAllData deletes the app's file and
 * database directories, then either runs pm clear as root or deletes /data/data/<package> and
 * kills the process.
 */
package com.zalnerex.launcher.common.process;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.util.app.AppShortcut;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zaze.utils.AppUtil;
import com.zaze.utils.FileUtil;
import com.zaze.utils.ZCommand;
import com.zaze.utils.ZStringUtil;

import java.util.HashMap;
import java.util.Map;

public class RootSysProcess {

    /**
     * 系统应用路径
     */
    public static final String DIR_SYSTEM_APP = "/system/app/";
    /**
     * 系统特权应用路径
     */
    public static final String DIR_SYSTEM_PRIV_APP = "/system/priv-app/";
    /**
     * so文件所在路径
     */
    public static final String DIR_SYSTEM_SO = "/system/lib/";
    public static final String DIR_VENDOR_SO = "/vendor/lib/";
    /**
     * /system is normally mounted read-only, so this remount must come before any write in the
     * same root batch.
     */
    public static final String REMOOUNT = "mount -o remount,rw /system";

    /**
     * Packages whose apk must go to a fixed path instead of /system/app/<package>.apk. The static
     * block registers one entry.
     */
    private static final Map<String, String> ODEX_APP_MAP = new HashMap<>();

    static {
        ODEX_APP_MAP.put("com.google.android.webview", "/system/app/WebViewGoogle/WebViewGoogle.apk");
    }

    /**
     * 删除系统文件(只适用于需root的设备)
     */
    public static boolean deleteSysFile(String path) {
        // Returns false without touching the shell for an empty path, a missing file or a device
        // without root.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!XHFileUtil.isFileExists(path)) {
            return false;
        }
        if (!ZCommand.isRoot()) {
            XHLog.e("Debug[Lc] ", "设备未root, 无法删除系统文件 : " + path);
            return false;
        }
        XHLog.i("Application[Lc] ", "准备删除文件 : " + path);
        // chmod runs before rm in the same root session, after the remount. Only the combined
        // result is judged by ZCommand.isSuccess.
        ZCommand.CommandResult result = ZCommand.execRootCmdForRes(new String[]{REMOOUNT,
                "chmod 755 " + quoteShellArg(path),
                "rm -r " + quoteShellArg(path)});
        if (ZCommand.isSuccess(result)) {
            XHLog.i("Application[Lc] ", "删除文件成功 : " + path);
            return true;
        } else {
            XHLog.w("Application[Lc] ", "删除文件失败(%s) : %s", result.errorMsg, path);
            return false;
        }
    }

    public static boolean installSystemApp(String tempApk, String packageName){
        if(XHFileUtil.isFileExists(tempApk)){
            XHLog.i("Download[Lc] ", "----------  清除目录下相同包名文件 ---------- ");
            // The shell expands the glob, so only apks directly under /system/app are listed, and
            // each output line in successList is one path.
            ZCommand.CommandResult command = ZCommand.execRootCmdForRes("ls " + DIR_SYSTEM_APP + "*.apk");
            for (String apkPath : command.successList) {
                if (!XHFileUtil.isFileExists(apkPath)) {
                    continue;
                }
                PackageInfo packageInfo = AppUtil.getPackageArchiveInfo(BaseApplication.getInstance(), apkPath);
                // Files that cannot be parsed as packages are skipped.
                if(packageInfo == null){
                    continue;
                }
                // Package names are compared case-insensitively. A failed delete is logged inside
                // deleteSysFile and does not stop the install.
                if(XHStringUtil.equalsIgnoreCase(packageName, packageInfo.packageName)){
                    XHLog.i("Application[Lc] ", "正在应用卸载%s(%s)", apkPath, packageName);
                    RootSysProcess.deleteSysFile(apkPath);
                }
            }

            // For example, "com.foo.bar" maps to "/system/app/com.foo.bar.apk" unless ODEX_APP_MAP
            // names another path.
            String targetApk = DIR_SYSTEM_APP + packageName + ".apk";
            if(ODEX_APP_MAP.containsKey(packageName)){
                XHLog.i("Download[Lc] ", "----------  是特殊应用，特殊处理拷贝路径 ---------- ");
                targetApk = ODEX_APP_MAP.get(packageName);
            }
            XHLog.i("Download[Lc] ", "----------  拷贝apk ---------- ");
            if (RootSysProcess.copyFile(tempApk, targetApk)) {
                XHLog.i("Download[Lc] ", "更新成功！");
                return true;
            } else {
                XHLog.e("Download[Lc] ", "更新失败！");
                return false;
            }
        }
        // Also reached when tempApk does not exist. In that case nothing is deleted or copied.
        return false;
    }

    /**
     * 复制文件(只适用于需root的设备)
     *
     * @param src 源文件
     * @param dst 目标路径
     */
    public static boolean copyFile(String src, String dst) {
        // 开始复制文件
        XHLog.i("Download[Lc] ", " ----------  拷贝文件开始 ---------- ");
        XHLog.i("Download[Lc] ", " 拷贝文件(%s) 到 (%s)", src, dst);

        // Only a regular file is copied. A directory or a missing path returns false with nothing
        // run.
        if (XHFileUtil.isFile(src)) {
            // cp -f overwrites an existing target, and -p keeps the source's mode and timestamps.
            // The final chmod leaves the target at 755.
            ZCommand.CommandResult result = ZCommand.execRootCmdForRes(new String[]{REMOOUNT,
                    "chmod 755 " + quoteShellArg(src),
                    ZStringUtil.format("cp -rfp %s %s", quoteShellArg(src), quoteShellArg(dst)),
                    "chmod 755 " + quoteShellArg(dst)});
            if (ZCommand.isSuccess(result)) {
                XHLog.i("Download[Lc] ", " ----------  拷贝文件成功 ---------- ");
                return true;
            } else {
                XHLog.e("Download[Lc] ", "(%s)\n----------  拷贝文件失败 ---------- ", result.errorMsg);
                return false;
            }
        } else {
            XHLog.e("Download[Lc] ", "请确认拷贝是一个文件\n----------  拷贝文件夹失败 ---------- ");
            return false;
        }
    }

    /**
     * 复制文件夹(只适用于需root的设备)
     *
     * @param src 源文件夹
     * @param dst 目标文件夹
     */
    public static boolean copyDir(String src, String dst) {
        // 开始复制文件
        XHLog.i("Download[Lc] ", " ----------  拷贝文件夹开始 ---------- ");
        XHLog.i("Download[Lc] ", " 拷贝文件夹(%s) 到 (%s)目录下", src, dst);

        if (XHFileUtil.isDir(src)) {
            // dst is removed first so that cp -r creates dst as a copy of src. If dst already
            // existed, cp would put src inside it instead.
            ZCommand.CommandResult result = ZCommand.execRootCmdForRes(new String[]{REMOOUNT,
                    "chmod -R 755 " + quoteShellArg(src),
                    "rm -r " + quoteShellArg(dst),
                    ZStringUtil.format("cp -r %s %s", quoteShellArg(src), quoteShellArg(dst)),
                    "chmod -R 755 " + quoteShellArg(dst)});
            if (ZCommand.isSuccess(result)) {
                XHLog.i("Download[Lc] ", " ----------  拷贝文件夹成功 ---------- ");
                return true;
            } else {
                XHLog.e("Download[Lc] ", "(%s)\n----------  拷贝文件夹失败 ---------- ", result.errorMsg);
                return false;
            }
        } else {
            XHLog.e("Download[Lc] ", "请确认拷贝是一个文件夹\n----------  拷贝文件夹失败 ---------- ");
            return false;
        }
    }

    /**
     * 卸载系统应用(只适用于需root的设备)
     *
     * @param packageName 包名
     */
    public static boolean unInstallSystemApp(String packageName) {
        // Returns false without root, or when ApplicationManager has no AppShortcut for the
        // package. Otherwise it deletes the file at the shortcut's source dir and returns that
        // result.
        if (ZCommand.isRoot()) {
            XHLog.i("Application[Lc] ", "开始删除系统应用 ：%s", packageName);
            final AppShortcut appShortcut = ApplicationManager.getAppShortcut(packageName);
            if (appShortcut != null) {
                return deleteSysFile(appShortcut.getSourceDir());
            }

        }
        return false;
    }

    public static void clearAllData(String packageName) {
        // Runs file data first, then databases, then the cache step, which may also clear
        // everything through pm clear.
        clearAppFileData(packageName);
        clearAppDbData(packageName);
        clearAppCacheData(packageName);
    }

    /**
     * 清除文件数据库数据
     */
    public static void clearAppDbData(String packageName) {
        final String[] dirs = ApplicationManager.getAppDbDataDir(packageName);
        // Each path from ApplicationManager is deleted in turn.
        for (String dir : dirs) {
            FileUtil.deleteFile(dir);
        }
    }

    /**
     * 清除文件目录缓存数据
     */
    public static void clearAppFileData(String packageName) {
        final String[] dirs = ApplicationManager.getAppFileDataDir(packageName);
        for (String dir : dirs) {
            FileUtil.deleteFile(dir);
        }
    }

    /**
     * 清除应用缓存数据
     */
    public static void clearAppCacheData(String packageName) {
        if (ZCommand.isRoot()) {
            // As root, pm clear wipes all data of the package. Without root, the app's /data/data
            // directory is deleted and its process is killed so it does not keep using the removed
            // files.
            ZCommand.execRootCmd("pm clear " + quoteShellArg(packageName));
        } else {
            String dir = "/data/data/" + packageName;
            FileUtil.deleteFile(dir);
            AppUtil.killAppProcess(BaseApplication.getInstance(), packageName);
        }
    }

    /**
     * 将参数包裹为单个shell参数
     */
    private static String quoteShellArg(String arg) {
        // Wraps the value in single quotes and replaces each ' with '\'' to close, escape and
        // reopen. For example, it's becomes 'it'\''s'. A null value becomes '', an empty argument.
        if (arg == null) {
            return "''";
        }
        return "'" + arg.replace("'", "'\\''") + "'";
    }


}

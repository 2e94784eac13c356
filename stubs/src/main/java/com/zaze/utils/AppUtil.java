// Stand-in for the maker's util library class com.zaze.utils.AppUtil; only the members this project calls.
package com.zaze.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The package info of an apk file, or null when it cannot be read. */
    public static PackageInfo getPackageArchiveInfo(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }

    /** The installed version code, 0 when the package is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static List<ApplicationInfo> getInstalledApplications(Context context) {
        return getInstalledApplications(context, 0);
    }

    public static List<ApplicationInfo> getInstalledApplications(Context context, int flags) {
        return context.getPackageManager().getInstalledApplications(flags);
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        return context.getPackageManager().getInstalledPackages(flags);
    }

    public static boolean isSystemApp(ApplicationInfo info) {
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null && isSystemApp(info.applicationInfo);
    }

    /** Opens the system installer for the apk. */
    public static void install(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the system uninstaller for the package. */
    public static void unInstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** pm install through a root shell. */
    public static boolean installApkSilent(String apkPath) {
        return isPmSuccess(ZCommand.execRootCmdForRes("pm install -r " + quote(apkPath)));
    }

    /** pm uninstall through a root shell. */
    public static boolean unInstallApkSilent(String packageName) {
        return isPmSuccess(ZCommand.execRootCmdForRes("pm uninstall " + quote(packageName)));
    }

    public static boolean isAppRunning(Context context, String packageName) {
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (belongsTo(info, packageName)) {
                return true;
            }
        }
        return false;
    }

    /** Kills the package's processes that this app may kill, its own included. */
    public static void killAppProcess(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(packageName);
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : runningProcesses(context)) {
            if (info.pid != myPid && belongsTo(info, packageName)) {
                Process.killProcess(info.pid);
            }
        }
        if (packageName.equals(context.getPackageName())) {
            Process.killProcess(myPid);
        }
    }

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        return list == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : list;
    }

    private static boolean belongsTo(ActivityManager.RunningAppProcessInfo info, String packageName) {
        if (packageName.equals(info.processName) || (info.processName != null && info.processName.startsWith(packageName + ":"))) {
            return true;
        }
        if (info.pkgList != null) {
            for (String pkg : info.pkgList) {
                if (packageName.equals(pkg)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isPmSuccess(ZCommand.CommandResult result) {
        return ZCommand.isSuccess(result) && result.successList.toString().contains("Success");
    }

    private static String quote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }
}

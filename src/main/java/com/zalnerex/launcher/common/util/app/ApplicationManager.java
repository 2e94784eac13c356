/*
 * Caches package details and starts apps. getAppShortcut is the central lookup: it reads
 * PackageManager once per package, stores the result in SHORTCUT_CACHE and records the version in
 * LATELY_VERSION, and the name and version helpers build on it. A lazily built set tracks
 * launchable non-system packages that the app model's list lacks. It is filled on first use by
 * scanning all installed applications and then changed only through the synchronized add and
 * remove methods. The launch helpers resolve the package's launch intent and report failure
 * through their return value.
 */
package com.zalnerex.launcher.common.util.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.LauncherUtil;
import com.zalnerex.launcher.common.widget.CustomToast;
import com.zaze.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已安装应用的信息缓存与启动
 */
public class ApplicationManager {
    private static final String TAG = "Application[Lc] ";

    /**
     * Built once when the class is initialised, from the application instance, so it reflects the
     * screen at that moment.
     */
    public static final InvariantDeviceProfile invariantDeviceProfile = new InvariantDeviceProfile(BaseApplication.getInstance());

    /**
     * Maps a package name to its details. An entry stays until clearAppData, clearCache or
     * checkAndAddOtherAppPkg removes it, so a changed package keeps its old details until then.
     */
    private static final Map<String, AppShortcut> SHORTCUT_CACHE = new ConcurrentHashMap<>();
    /**
     * 最近一次见到的版本号, 应用卸载后仍可读取
     */
    private static final Map<String, Integer> LATELY_VERSION = new ConcurrentHashMap<>();
    /**
     * 不在应用列表中的已安装应用(异常应用)
     */
    private static Set<String> otherAppPkg;

    /**
     * Fetched from the application instance on each call rather than stored.
     */
    private static PackageManager pm() {
        return BaseApplication.getInstance().getPackageManager();
    }

    /**
     * Returns null for an empty name or a package that is not installed. Flag 0 asks for no extra
     * metadata.
     */
    private static ApplicationInfo getApplicationInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return pm().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(String packageName) {
        return getApplicationInfo(packageName) != null;
    }

    public static boolean isSystemApp(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        // Either flag counts, so an updated system app is still treated as a system app. A package
        // that is not installed gives false.
        return info != null && (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
    }

    public static AppShortcut getAppShortcut(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // A cached entry is returned without checking that the package still exists, so after an
        // uninstall it is served until it is cleared.
        AppShortcut shortcut = SHORTCUT_CACHE.get(packageName);
        if (shortcut != null) {
            return shortcut;
        }
        try {
            PackageManager pm = pm();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            shortcut = new AppShortcut();
            shortcut.setPackageName(packageName);
            shortcut.setVersionName(packageInfo.versionName);
            shortcut.setVersionCode(packageInfo.versionCode);
            // Without applicationInfo, the label, path and uid stay at null, null and 0.
            if (packageInfo.applicationInfo != null) {
                shortcut.setName(String.valueOf(packageInfo.applicationInfo.loadLabel(pm)));
                shortcut.setSourceDir(packageInfo.applicationInfo.sourceDir);
                shortcut.setUid(packageInfo.applicationInfo.uid);
            }
            // Only successful lookups are cached, so a missing package is queried again on the
            // next call. LATELY_VERSION is never cleared here, which lets getAppLatelyVersionCode
            // still answer after an uninstall.
            SHORTCUT_CACHE.put(packageName, shortcut);
            LATELY_VERSION.put(packageName, packageInfo.versionCode);
            return shortcut;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppNameHasDefault(String packageName, String defaultName) {
        AppShortcut shortcut = getAppShortcut(packageName);
        // Falls back to defaultName when the package is unknown or its label is empty.
        return shortcut == null || TextUtils.isEmpty(shortcut.getName()) ? defaultName : shortcut.getName();
    }

    public static Bitmap getAppIconHasDefault(String packageName) {
        // Any failure, including a package removed between the installed check and the icon
        // lookup, gives the default icon.
        if (isAppInstalled(packageName)) {
            try {
                return drawableToBitmap(pm().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return getAppDefaultLogo();
    }

    public static Bitmap getAppDefaultLogo() {
        return drawableToBitmap(pm().getDefaultActivityIcon());
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, so the caller shares it with the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1. Raising that to 1 keeps createBitmap
        // valid and yields a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static String getDataDir(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        // For a package that is not installed, the conventional path is built instead:
        // com.example.app gives /data/data/com.example.app.
        return info != null && info.dataDir != null ? info.dataDir : "/data/data/" + packageName;
    }

    public static String[] getAppDbDataDir(String packageName) {
        return new String[]{getDataDir(packageName) + "/databases"};
    }

    public static String[] getAppFileDataDir(String packageName) {
        String dataDir = getDataDir(packageName);
        // The internal files, cache and shared_prefs folders, plus the package's folder under the
        // external storage Android/data directory.
        return new String[]{dataDir + "/files", dataDir + "/cache", dataDir + "/shared_prefs",
                Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName};
    }

    public static boolean startApp(Context context, String appName, String packageName, Bundle bundle) {
        // An empty name skips the package manager. A null intent means the package is not
        // installed or has no launcher activity.
        Intent intent = TextUtils.isEmpty(packageName) ? null : pm().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            XHLog.w(TAG, "应用未安装或无法启动 : %s(%s)", appName, packageName);
            CustomToast.showErrorToast((TextUtils.isEmpty(appName) ? "应用" : appName) + "未安装");
            return false;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            XHLog.w(TAG, "启动应用失败 : %s", packageName);
            return false;
        }
    }

    /**
     * 像桌面一样启动: 新任务, 已在运行则回到原任务
     */
    public static boolean startAppLikeLauncher(Activity activity, String appName, String packageName, Bundle bundle) {
        // Uses the same lookup as startApp. On failure it delegates there, so the warning log and
        // toast come from one place.
        Intent intent = TextUtils.isEmpty(packageName) ? null : pm().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return startApp(activity, appName, packageName, bundle);
        }
        // The package is cleared so the intent carries only the component, action and category, as
        // a home-screen launch does.
        intent.setPackage(null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 由平台启动应用时附带的参数
     */
    public static Bundle getZalneRexBundle(Bundle bundle) {
        // Works on a copy so the caller's bundle is not modified. It adds launcher_package set to
        // this app's package name.
        Bundle result = bundle == null ? new Bundle() : new Bundle(bundle);
        result.putString("launcher_package", BaseApplication.getInstance().getPackageName());
        return result;
    }

    /**
     * 删除应用的可清理文件(路径可带通配符 *)
     */
    public static void clearAppData(String packageName, HashSet<String> fileSet) {
        // A null set does nothing, not even the cache removal.
        if (fileSet == null) {
            return;
        }
        XHLog.i(TAG, "清理应用数据 : %s", packageName);
        for (String path : fileSet) {
            if (path == null) {
                continue;
            }
            if (path.contains("*")) {
                for (File file : LauncherUtil.matchFiles(path)) {
                    FileUtil.deleteFile(file.getPath());
                }
            } else {
                FileUtil.deleteFile(path);
            }
        }
        // Dropping the cached details makes the next lookup read fresh data. The LATELY_VERSION
        // entry is kept.
        SHORTCUT_CACHE.remove(packageName);
    }

    public static void clearCache(String packageName) {
        if (packageName != null) {
            SHORTCUT_CACHE.remove(packageName);
        }
    }

    public static int getAppLatelyVersionCode(String packageName) {
        // A recorded version wins. Otherwise a fresh lookup is tried, and 0 means unknown, e.g.
        // for a null name or a package never seen and not installed.
        Integer versionCode = packageName == null ? null : LATELY_VERSION.get(packageName);
        if (versionCode == null) {
            AppShortcut shortcut = getAppShortcut(packageName);
            return shortcut == null ? 0 : shortcut.getVersionCode();
        }
        return versionCode;
    }

    private static boolean isOtherApp(String packageName) {
        // All four checks must hold, e.g. a user-installed app with a launcher icon that the app
        // model's list does not contain.
        return !TextUtils.equals(packageName, BaseApplication.getInstance().getPackageName())
                && !isSystemApp(packageName)
                && pm().getLaunchIntentForPackage(packageName) != null
                && ModelFactory.getAppModel().getAppInfo(packageName) == null;
    }

    /**
     * Built on the first call by scanning every installed application. The scan also fills
     * SHORTCUT_CACHE and LATELY_VERSION for each package.
     */
    private static synchronized Set<String> otherAppPkg() {
        if (otherAppPkg == null) {
            otherAppPkg = new LinkedHashSet<>();
            for (ApplicationInfo info : pm().getInstalledApplications(0)) {
                getAppShortcut(info.packageName);
                if (isOtherApp(info.packageName)) {
                    otherAppPkg.add(info.packageName);
                }
            }
        }
        return otherAppPkg;
    }

    public static synchronized void checkAndAddOtherAppPkg(String packageName) {
        // an added or replaced package is read again, so its cached entry and lately version follow it
        SHORTCUT_CACHE.remove(packageName);
        getAppShortcut(packageName);
        // Only installed packages that qualify are added. If otherAppPkg() runs the first scan
        // here, that scan already includes this package, and the set ignores the duplicate add.
        if (isAppInstalled(packageName) && isOtherApp(packageName)) {
            otherAppPkg().add(packageName);
        }
    }

    public static synchronized void removeOtherPkg(String packageName) {
        // The set is built first if needed, so a removal before any scan still triggers the full
        // scan.
        otherAppPkg().remove(packageName);
    }

    public static synchronized List<String> getOtherAppPkg() {
        // Returns an insertion-ordered copy, so callers can iterate it while the set changes.
        return new ArrayList<>(otherAppPkg());
    }

    /**
     * 前台应用包名; 需要使用情况访问权限(L 及以上), 读不到时返回 null
     */
    public static String getTopAppPkg() {
        Context context = BaseApplication.getInstance();
        // On API 22 and above, usage events are tried first. When they give no foreground package,
        // the running-tasks query below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm != null) {
                long now = System.currentTimeMillis();
                // The window is the last hour: 60 * 60 * 1000 = 3,600,000 ms.
                UsageEvents events = usm.queryEvents(now - 60 * 60 * 1000L, now);
                // One Event object is reused for every getNextEvent call.
                UsageEvents.Event event = new UsageEvents.Event();
                String top = null;
                // top is overwritten on each foreground event, so the last such event read is the
                // one returned.
                while (events != null && events.hasNextEvent()) {
                    events.getNextEvent(event);
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        top = event.getPackageName();
                    }
                }
                if (top != null) {
                    return top;
                }
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getPackageName();
        }
        return null;
    }
}

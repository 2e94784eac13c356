/*
 * Chooses, once per process, a device-specific subclass of this class, and builds the set of
 * package names to block and the set to protect. The block set starts as the union of the
 * server-side roster, every non-system installed app and two resource arrays. The user's required
 * apps, the fixed protect set and the settings app are then taken out, so the order of adds and
 * removes decides which one wins. Package-private hook methods that return empty sets let
 * subclasses add or remove names for their devices. A single shared DeviceSupport, made when the
 * class loads, answers the device checks for getInstance, isDeviceAdminSupport and
 * getDeviceSupport.
 */
package com.zalnerex.launcher.common.device;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.R;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.data.entity.AppBlackRoster;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zaze.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 设备兼容性配置
 */
public class DeviceSupportCompat {
    static final String TAG = "[Lc] ";
    private static DeviceSupportCompat deviceSupportCompat;
    private static final Object INSTANCE_LOCK = new Object();
    /**
     * Created once in the static block below and shared by every instance and by getDeviceSupport.
     */
    private static DeviceSupport deviceSupport;

    static {
        deviceSupport = new DeviceSupport();
    }

    protected DeviceSupportCompat() {
    }

    public static DeviceSupportCompat getInstance() {
        // The null check and the choice both run under INSTANCE_LOCK, so concurrent first calls
        // create only one object, and later calls return that same object whatever the device
        // checks say. The first check that passes, in the order written, picks the subclass; if
        // none passes, DefaultSupportCompat is used.
        synchronized (INSTANCE_LOCK) {
            if (deviceSupportCompat == null) {
                if (deviceSupport.isSamSungSupportDevice()) {
                    deviceSupportCompat = new SamSungSupportCompat();
                } else if (deviceSupport.isSamSungV3SupportDevice()) {
                    deviceSupportCompat = new SamSungV3SupportCompat();
                } else if (deviceSupport.isLenOvoSupportDevice()) {
                    deviceSupportCompat = new LenOvoSupportCompat();
                } else if (deviceSupport.isHuaWeiSupportDevice()) {
                    deviceSupportCompat = new HuaWeiSupportCompat();
                } else {
                    deviceSupportCompat = new DefaultSupportCompat();
                }
            }
        }
        return deviceSupportCompat;
    }

    @Deprecated
    public HashSet<String> getAppBlackList() {
        HashSet<String> blackList = new HashSet<>();
        // Without this permission the whole block is skipped and an empty set is returned.
        if (Permission.checkPermission(Permission.DELETE_UN_KEEP_APP)) {
            // 7.黑名单
            Resources resources = BaseApplication.getInstance().getResources();
            // 7.1.通过黑白名单配置
            if (SessionData.getUserId() > 0) {
                List<AppBlackRoster> blackRosterList = ModelFactory.getAppModel()
                        .getBlackRosterList();
                for (AppBlackRoster item : blackRosterList) {
                    blackList.add(item.getPackageName());
                }
            }

            // Every installed app that AppUtil does not count as a system app is added, so at this
            // point the set blocks all non-system apps.
            Collection<ApplicationInfo> appInfos = AppUtil
                    .getInstalledApplications(BaseApplication.getInstance(), 0);
            for (ApplicationInfo info : appInfos) {
                if (AppUtil.isSystemApp(info)) {
                    continue;
                }
                blackList.add(info.packageName);
            }

            // 去除应用列表
            List<AppInfo> appInfoList = ModelFactory.getAppModel().getUserNeedInstallAppList();

            // Apps the user must install are removed here, but a later step can add them back.
            // Example: a non-system app listed both here and in un_keep_app ends up blocked,
            // because the resource arrays are added after this removal.
            for (AppInfo info : appInfoList) {
                blackList.remove(info.getPackageName());
            }

            // 7.2.默认屏蔽不开放列表配置
            blackList.addAll(Arrays.asList(resources.getStringArray(R.array.un_keep_app)));
            blackList.addAll(Arrays.asList(resources.getStringArray(R.array.android_un_keep_app)));
            //7.3.特殊设备处理
            blackList.addAll(getSpecialAppBlackList(resources));
            // Removals come after all additions, so the hook's removals, the fixed protect set and
            // the settings app override every list added before them.
            blackList.removeAll(removeSpecialAppBlackList(resources));
            //7.4.保护列表，不能屏蔽的应用
            blackList.removeAll(getFixAppWhiteList());
            //不屏蔽设置
            blackList.remove("com.android.settings");
        }
        return blackList;
    }

    public Observable<HashSet<String>> getAppBlackListByRx() {
        // The empty starting set is made on the subscribing thread, because no subscribeOn is set,
        // and the filter runs on that thread too.
        return Observable.fromCallable(new Callable<HashSet<String>>() {
            @Override
            public HashSet<String> call() throws Exception {
                return new HashSet<String>();
            }
        }).filter(new Predicate<HashSet<String>>() {
            @Override
            public boolean test(HashSet<String> blackList) throws Exception {
                return Permission.checkPermission(Permission.DELETE_UN_KEEP_APP);
            }
        }).observeOn(ThreadPlugins.ioScheduler()).map(new Function<HashSet<String>, HashSet<String>>() {
            @Override
            public HashSet<String> apply(HashSet<String> blackList) throws Exception {
                // 7.1.通过黑白名单配置
                if (SessionData.getUserId() > 0) {
                    List<AppBlackRoster> blackRosterList = ModelFactory.getAppModel()
                            .getBlackRosterList();
                    for (AppBlackRoster item : blackRosterList) {
                        blackList.add(item.getPackageName());
                    }
                }
                return blackList;
            }
        }).observeOn(Schedulers.computation()).map(new Function<HashSet<String>, HashSet<String>>() {
            @Override
            public HashSet<String> apply(HashSet<String> blackList) throws Exception {
                Collection<ApplicationInfo> appInfos = AppUtil
                        .getInstalledApplications(BaseApplication.getInstance(), 0);
                for (ApplicationInfo info : appInfos) {
                    if (AppUtil.isSystemApp(info)) {
                        continue;
                    }
                    blackList.add(info.packageName);
                }
                return blackList;
            }
        }).observeOn(ThreadPlugins.ioScheduler()).map(new Function<HashSet<String>, HashSet<String>>() {
            @Override
            public HashSet<String> apply(HashSet<String> blackList) throws Exception {
                // 去除应用列表
                List<AppInfo> appInfoList = ModelFactory.getAppModel().getUserNeedInstallAppList();
                for (AppInfo info : appInfoList) {
                    blackList.remove(info.getPackageName());
                }
                return blackList;
            }
        }).observeOn(Schedulers.computation())
                .map(new Function<HashSet<String>, HashSet<String>>() {
                    @Override
                    public HashSet<String> apply(HashSet<String> blackList) throws Exception {
                        // 7.2.默认屏蔽不开放列表配置
                        Resources resources = BaseApplication.getInstance().getResources();
                        blackList.addAll(
                                Arrays.asList(resources.getStringArray(R.array.un_keep_app)));
                        blackList.addAll(
                                Arrays.asList(resources.getStringArray(R.array.android_un_keep_app)));
                        //7.3.特殊设备处理
                        blackList.addAll(getSpecialAppBlackList(resources));
                        blackList.removeAll(removeSpecialAppBlackList(resources));
                        //7.4.保护列表，不能屏蔽的应用
                        blackList.removeAll(getFixAppWhiteList());
                        //不屏蔽设置
                        blackList.remove("com.android.settings");
                        return blackList;
                    }
                });
    }

    /**
     * Package-private hooks for subclasses in this package; this one and the one below return new
     * empty sets here, so the add and remove steps that use them change nothing.
     */
    @NonNull
    Set<String> getSpecialAppBlackList(Resources resources) {
        return new HashSet<>();
    }

    @NonNull
    Set<String> removeSpecialAppBlackList(Resources resources) {
        return new HashSet<>();
    }

    /**
     * Builds a new set on each call from the special-whitelist hook, two resource arrays, this
     * app's own package name and two fixed package names; both blacklist builders remove every one
     * of these from their result.
     */
    public HashSet<String> getFixAppWhiteList() {
        Resources resources = BaseApplication.getInstance().getResources();
        HashSet<String> fixWhiteList = new HashSet<>();
        fixWhiteList.addAll(getSpecialAppWhiteList(resources));
        fixWhiteList.addAll(Arrays.asList(resources.getStringArray(R.array.zalnerex_keep_app)));
        fixWhiteList.addAll(Arrays.asList(resources.getStringArray(R.array.android_keep_app)));
        fixWhiteList.add(BaseApplication.getInstance().getPackageName());
        fixWhiteList.add("com.zalnerex.xuehailauncher");
        fixWhiteList.add("com.zalnerex.xuehailauncher_tea");
        return fixWhiteList;
    }

    @NonNull
    Set<String> getSpecialAppWhiteList(Resources resources) {
        return new HashSet<>();
    }

    /**
     * The base class returns a new empty list.
     */
    @NonNull
    public List<ComponentName> getForbiddenComponentNames() {
        return new ArrayList<>();
    }

    public boolean isDeviceAdminSupport() {
        // The non-short-circuit | runs all three device checks before combining them; the result
        // is true if any one of them is true.
        return deviceSupport.isSamSungSupportDevice() | deviceSupport.isSamSungV3SupportDevice()
                | deviceSupport.isHuaWeiSupportDevice();
    }

    /**
     * Returns true only when all three hold: the SYSTEM_ADMIN_SDK permission is granted, the
     * settings app is installed, and the instance chosen by getInstance is not a
     * DefaultSupportCompat. Each failing case logs its own warning and falls through to return
     * false.
     */
    public boolean isSDKSupport() {
        if (Permission.checkPermission(Permission.SYSTEM_ADMIN_SDK)) {
            if (ApplicationManager.isAppInstalled("com.android.settings")) {
                if (!(deviceSupportCompat instanceof DefaultSupportCompat)) {
                    return true;
                } else {
                    XHLog.w("Debug[Lc] ", "sdk不可用 : 在该设备上暂不支持使用sdk！");
                }
            } else {
                XHLog.w("Debug[Lc] ", "sdk不可用 : 本地客户端未安装设置 com.android.settings");
            }
        } else {
            XHLog.w("Debug[Lc] ", "sdk不可用 : 客户端未开启使用SDK权限!");
        }
        return false;
    }

    /**
     * 最低支持的手机版本
     *
     * @return versionCode
     */
    public int getMinSupportVersionCode() {
        return 930;
    }

    /**
     * 设备是否支持当前版本
     *
     * @param versionCode 版本号
     * @return 始终为 true
     */
    public boolean isVersionMatched(@NonNull String versionCode) {
        return true;
    }

    public static DeviceSupport getDeviceSupport() {
        return deviceSupport;
    }
}

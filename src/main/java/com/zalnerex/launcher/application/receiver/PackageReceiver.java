/*
 * Reacts to package added, replaced and removed broadcasts, ignoring intents with no data and
 * events for the launcher's own package. On an I/O thread it clears cached app info and dispatches
 * to a handler by action. Added and replaced both go through afterAppInstalled, with install type
 * 1 or 2. That path marks the app as new, reports status when a user is signed in, and then checks
 * the package against an Rx-fetched blacklist, uninstalling it if listed. Removal clears the
 * new-app flag, requeues or reports the update, reports install status 3 and drops the package
 * from the monitored cache.
 */
package com.zalnerex.launcher.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.application.util.AppUpdateManager;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.util.LauncherSPUtil;
import com.zalnerex.launcher.common.util.LauncherUtil;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver;
import com.zaze.utils.AppUtil;

import java.util.HashSet;

/**
 * Description ： 应用安装、更新、卸载广播监听
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Without a data URI there is no package name to act on, so the broadcast is ignored.
        if (intent.getData() == null) {
            return;
        }
        // For a URI such as package:com.example.app this yields com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        XHLog.i("Debug[Lc] ", "PackageReceiver : %s（%s）", action, packageName);
        XHLog.i("Debug[Lc] ", "PackageReceiver : %s", intent.getDataString());
        if (BaseApplication.getInstance().getPackageName().equals(packageName)) {
            return;
        }
        // Handlers do storage, status posting and Rx work, so they run on an I/O thread rather
        // than in onReceive.
        ThreadPlugins.runInIoThread(new Runnable() {
            @Override
            public void run() {
                // Runs before any branch, so ADDED and REMOVED deliveries skipped during a replace
                // still drop the cached entry.
                ApplicationManager.clearCache(packageName);
                // An update with reinstall also delivers ADDED (and REMOVED) besides REPLACED.
                // Those flagged with EXTRA_REPLACING are skipped, so only REPLACED is handled.
                final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED) && !replacing) {
                    afterAppAdded(packageName);
                } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REPLACED)) {
                    afterAppReplaced(packageName);
                } else if (TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED) && !replacing) {
                    afterAppRemoved(packageName);
                }
            }
        });
    }

    private void afterAppAdded(String packageName) {
        afterAppInstalled(packageName, 1);
        // 如果安装的是监控的APP则加入缓存
        ApplicationManager.checkAndAddOtherAppPkg(packageName);
    }

    private void afterAppReplaced(String packageName) {
        afterAppInstalled(packageName, 2);
        // 如果安装的是监控的APP则加入缓存
        ApplicationManager.checkAndAddOtherAppPkg(packageName);
    }

    private void afterAppRemoved(String packageName) {
        XHLog.i("Application[Lc] ", "卸载成功" + packageName);
        LauncherSPUtil.updateNewAppStatus(packageName, false);
        // Status is reported only when a signed-in user id above zero exists.
        if(SessionData.getUserId() > 0) {
            // The package is already gone, so its last version comes from ApplicationManager
            // rather than from PackageInfo.
            int versionCode = ApplicationManager.getAppLatelyVersionCode(packageName);
            // 如果是升级，则需要重新下载更新包
            AppUpdateTask appUpdateTask = AppUpdateManager.getUpdateTask(packageName);
            // A task with status 25 is pushed back into the download queue and notifyDAI is
            // called; any other case posts update status 11 with progress 0.0.
            if (appUpdateTask != null && 25 == appUpdateTask.getStatus()) {
                AppUpdateManager.pushDownloadTask(appUpdateTask, true);
                AppUpdateManager.notifyDAI();
            }else{
                AppUpdateManager.postUpdateStatus(packageName, versionCode, 11, 0.0);
            }
            // Install status 3 is posted on both branches.
            AppUpdateManager.postInstallStatus(packageName, versionCode, 3);
        }
        // 如果删除的是监控的APP则从缓存中删除
        ApplicationManager.removeOtherPkg(packageName);
    }

    private void afterAppInstalled(String packageName, int installType) {
        LauncherSPUtil.updateNewAppStatus(packageName, true);
        PackageInfo packageInfo = AppUtil.getPackageInfo(BaseApplication.getInstance(), packageName);
        // If the package info can't be read, no status is posted, but the blacklist check below
        // still runs.
        if (packageInfo != null) {
            int versionCode = packageInfo.versionCode;
            XHLog.i("Application[Lc] ", "安装成功 : %s(%s)", packageName, versionCode);
            if(SessionData.getUserId() > 0) {
                // Update status 101 with progress 100.0 is posted first, then install status with
                // the caller's type (1 added, 2 replaced).
                AppUpdateManager.postUpdateStatus(packageName, versionCode, 101, 100.0);
                AppUpdateManager.postInstallStatus(packageName, versionCode, installType);
            }
        }
        checkApp(packageName);
    }

    /**
     * 检查安装应用在不在黑名单里
     */
    private void checkApp(final String packageName) {
        LogUtils.i("Application[Lc] ", "检查安装应用合法性 " + packageName);
        // This one package is exempt from the blacklist; instead the default input method is
        // reapplied through the restriction policy.
        if ("com.xh.ime".equals(packageName)) {
            LogUtils.i("Application[Lc] ", "是学海输入法");
            PolicyManager.getRestrictionPolicyProxy().setInputMethod(LauncherUtil.getDefaultInputMethod(BaseApplication.getInstance()));
            return;
        }
        // The blacklist is fetched asynchronously and handled on the install scheduler, so
        // checkApp returns before any uninstall happens.
        DeviceSupportCompat.getInstance().getAppBlackListByRx()
                .observeOn(ThreadPlugins.installScheduler())
                .subscribe(new MyObserver<HashSet<String>>() {

                    @Override
                    public void onNext(HashSet<String> blackList) {
                        super.onNext(blackList);
                        // A null list or one without this package leaves the app installed.
                        if (blackList != null && blackList.contains(packageName)) {
                            LogUtils.i("Delete[Lc] ", "检查到安装了'走私'应用 " + packageName);
                            BaseProcessorCompat.getInstance().unInstallApk(packageName);
                        }
                    }
                });
    }
}

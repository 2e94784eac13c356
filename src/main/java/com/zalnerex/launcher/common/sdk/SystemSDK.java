/*
 * Applies device-management restrictions through the PolicyManager proxies, and does nothing on
 * devices where isSDKSupport is false. initPermission disables the clipboard when the permission
 * asks for it. For a student launcher session it goes on to lock uninstall, recovery, settings,
 * the default launcher, forbidden components and time, and debug builds keep recovery and factory
 * reset open. doOnlineConfig applies the server-driven OTA switch under the same checks. The class
 * holds no state, so every instance behaves the same.
 */
package com.zalnerex.launcher.common.sdk;

import android.content.ComponentName;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.system.common.IApplicationPolicy;
import com.zalnerex.system.common.IRestrictionPolicy;

import java.util.Collections;

public class SystemSDK {

    /**
     * Returns a new object on every call; with no fields to share, this costs only an allocation.
     */
    public static SystemSDK getInstance() {
        return new SystemSDK();
    }

    private SystemSDK() {
    }

    public void initPermission() {
        if (DeviceSupportCompat.getInstance().isSDKSupport()) {
            IRestrictionPolicy restrictionPolicyProxy = PolicyManager.getRestrictionPolicyProxy();

            // 有禁用粘贴板权限时禁用粘贴板
            if (Permission.checkPermission(Permission.FORBIDDEN_CLIPBOARD) && restrictionPolicyProxy.isClipboardAllowed()) {
                // isClipboardAllowed is checked first, so the disable call is sent only while the
                // clipboard is allowed; without the permission the clipboard is left as it is, not
                // re-enabled.
                restrictionPolicyProxy.setClipboardEnabled(false);
            }

            // Every policy below applies only to the student launcher session; other sessions stop
            // after the clipboard step.
            if (SessionData.isStudentLauncher()) {
                IApplicationPolicy applicationPolicyProxy = PolicyManager.getApplicationPolicyProxy();
                // This app and the launcher shell are protected from uninstall, while one fixed
                // launcher package is made uninstallable.
                applicationPolicyProxy.setApplicationUninstallationDisabled(BaseApplication.getInstance().getPackageName());
                applicationPolicyProxy.setApplicationUninstallationEnabled("com.zalnerex.xuehailauncher");
                applicationPolicyProxy.setApplicationUninstallationEnabled("");
                applicationPolicyProxy.setApplicationUninstallationDisabled(BaseApplication.getInstance().getLauncherShell());

                // Debug builds keep firmware recovery and factory reset allowed; release builds
                // block both and also turn off USB debugging, MTP, the SD card and multi-window.
                if (Permission.isDebugMode()) {
                    XHLog.i("SDK[Lc] ", "调试版本， 开启双清和刷机！！");
                    restrictionPolicyProxy.allowFirmwareRecovery(true);
                    restrictionPolicyProxy.allowFactoryReset(true);
                } else {
                    XHLog.i("SDK[Lc] ", "正式版本，开启禁用策略！！");
                    // 双清刷机权限
                    restrictionPolicyProxy.allowFirmwareRecovery(false);
                    restrictionPolicyProxy.allowFactoryReset(false);

                    restrictionPolicyProxy.setUsbDebuggingEnabled(false);
                    restrictionPolicyProxy.setMTPEnabled(false);
                    restrictionPolicyProxy.setSdCardState(false);

                    restrictionPolicyProxy.allowMultiWindowMode(false);
                }

                // Devices that support custom settings get the settings hidden; the rest get
                // settings disabled instead.
                if (DeviceSupportCompat.getDeviceSupport().isSettingCustom()) {
                    PolicyManager.getSettingPolicyProxy().setSettingsHiddenState(true);
                } else {
                    PolicyManager.getSettingPolicyProxy().setSettingDisabled();
                }


                PolicyManager.getDevicePolicyProxy().setDropMenuHiddenState(true);
                PolicyManager.getLocationPolicyProxy().startGPS(true);
                //屏幕录制
                restrictionPolicyProxy.setScreenCapture(false);

                // The shell is set as default home only when its package is installed, so the
                // policy never names a missing package.
                if (ApplicationManager.isAppInstalled(BaseApplication.getInstance().getLauncherShell())) {
                    applicationPolicyProxy.setDefaultLauncher(BaseApplication.getInstance().getLauncherShell(), "com.zalnerex.xuehailauncher.HomeActivity");
                }
                restrictionPolicyProxy.allowMultipleUsers(false);                       //禁用多用户
                restrictionPolicyProxy.allowSafeMode(false);

                //禁用相关条目
                for (ComponentName componentName : DeviceSupportCompat.getInstance().getForbiddenComponentNames()) {
                    // Each component that the device support layer reports as forbidden is
                    // disabled in turn.
                    applicationPolicyProxy.setApplicationComponentState(componentName, false);
                }
                applicationPolicyProxy.addPackagesToNotificationWhiteList(Collections.singletonList(BaseApplication.getInstance().getPackageName()));
                //设置自动对时
                if (!Permission.isDebugMode()) {
                    // Automatic time is forced on only in release builds, so on debug builds the
                    // clock can still be set by hand.
                    PolicyManager.getDateTimePolicyProxy().setAutomaticTime(true);
                }
                PolicyManager.getDevicePolicyProxy().setEmergencyCallOnly(true);
            }
        }
    }

    /**
     * Reads IS_OTA_ENABLED from the session config on each call, so calling it again after the
     * config changes applies the new value.
     */
    public void doOnlineConfig() {
        if (DeviceSupportCompat.getInstance().isSDKSupport() && SessionData.isStudentLauncher()) {
            PolicyManager.getRestrictionPolicyProxy().allowOTAUpgrade(SessionData.isConfigEnabled("IS_OTA_ENABLED"));
        }
    }
}

package com.zalnerex.launcher.common.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.config.Permission;

import java.util.HashMap;
import java.util.Map;

/**
 * Application base: device identity, version and the launcher shell, plus the environment and
 * permission defaults loaded at start.
 */
public class BaseApplication extends XhBaseApplication {

    /**
     * Default micro-server addresses by server type, handed to xhcore by {@link XHAppConfig}.
     */
    public static final Map<String, String> SERVER_TYPE_MAP = new HashMap<>();

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        XHAppConfigProxy.getInstance().setAppConfig(new XHAppConfig());
        Configuration.loadEnvironment();
        Permission.initPermission();
        SERVER_TYPE_MAP.put("SA106003", Configuration.getHttpUrlArray()[0]);
        SERVER_TYPE_MAP.put("SB103019", Configuration.getBigDataUrl());
    }

    public String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * The hardware device id: the serial, or the Android id where the serial is hidden.
     */
    @SuppressWarnings("deprecation")
    public String getDeviceId_2() {
        String serial = Build.SERIAL;
        if (serial == null || serial.isEmpty() || Build.UNKNOWN.equals(serial)) {
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
        return serial;
    }

    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The shell package matching this launcher (student or teacher).
     */
    public String getLauncherShell() {
        return SessionData.isStudentLauncher() ? "com.zalnerex.xuehailauncher" : "com.zalnerex.xuehailauncher_tea";
    }

    /**
     * A manifest meta-data string of the application, "" when absent.
     */
    protected String getMetaData(String name) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

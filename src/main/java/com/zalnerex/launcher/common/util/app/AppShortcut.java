/*
 * A mutable holder for one package's details: package name, label, version name and code, APK path
 * and uid. ApplicationManager fills every field from the package manager. initByAppInfo copies
 * only the first four from a list entry and leaves the path and uid as they were.
 */
package com.zalnerex.launcher.common.util.app;

import com.zalnerex.launcher.common.data.entity.AppInfo;

/**
 * 已安装应用的基本信息
 */
public class AppShortcut {
    private String packageName;
    private String name;
    private String versionName;
    private int versionCode;
    /**
     * Path of the package's installed source, taken from applicationInfo.sourceDir; null until it
     * is set.
     */
    private String sourceDir;
    /**
     * The package's uid as reported by ApplicationInfo. It stays 0 when only initByAppInfo has
     * filled this object.
     */
    private int uid;

    /**
     * 用应用列表中的信息补全(未安装时)
     */
    public void initByAppInfo(AppInfo appInfo) {
        // A null entry leaves the object unchanged.
        if (appInfo == null) {
            return;
        }
        packageName = appInfo.getPackageName();
        name = appInfo.getAppName();
        versionName = appInfo.getVersionName();
        versionCode = appInfo.getVersionCode();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

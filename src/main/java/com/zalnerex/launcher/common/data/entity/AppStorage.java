package com.zalnerex.launcher.common.data.entity;

import java.util.Locale;

/**
 * Storage used by one app and the part of it that may be cleaned; cached as JSON.
 */
public class AppStorage {
    /**
     * A finished scan older than this is done again.
     */
    private static final long RESCAN_INTERVAL = 24 * 60 * 60 * 1000L;

    private String packageName;
    private String appName;
    private String detail;
    public boolean searching;
    private long usedSpace;
    private long enableCleanSpace;
    private long scanTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The set description, or one built from the sizes.
     */
    public String getDetail() {
        if (detail != null) {
            return detail;
        }
        if (searching) {
            return "正在扫描...";
        }
        return String.format(Locale.getDefault(), "已使用 %.2fMB, 可清理 %.2fMB",
                usedSpace / 1024f / 1024f, enableCleanSpace / 1024f / 1024f);
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public long getUsedSpace() {
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public long getEnableCleanSpace() {
        return enableCleanSpace;
    }

    public void setEnableCleanSpace(long enableCleanSpace) {
        this.enableCleanSpace = enableCleanSpace;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    /**
     * After the cleanable files were removed they no longer count as used.
     */
    public void clearSpace() {
        usedSpace = Math.max(0, usedSpace - enableCleanSpace);
        enableCleanSpace = 0;
    }

    /**
     * Starts a new scan: sizes back to zero, scan time now.
     */
    public void resetSpace() {
        usedSpace = 0;
        enableCleanSpace = 0;
        scanTime = System.currentTimeMillis();
    }

    /**
     * Never scanned, interrupted while scanning, or last scanned too long ago.
     */
    public boolean needReScan() {
        return scanTime <= 0 || searching || System.currentTimeMillis() - scanTime > RESCAN_INTERVAL;
    }
}

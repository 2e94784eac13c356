package com.zalnerex.launcher.library.network.traffic;

import android.support.annotation.Nullable;

import com.zalnerex.launcher.common.base.BaseApplication;

/**
 * Traffic of one uid: the counters read at one moment of one boot (rx/tx since that boot), and
 * the part of them not yet folded into the day totals (diff).
 */
public class NetTrafficStats {
    private int uid;
    private String packageName;
    private long rxBytes;
    private long txBytes;
    private long bootTime;
    private long diffRxBytes;
    private long diffTxBytes;

    /**
     * Joins the newest counters of a uid with the record stored at the previous read. The diff is
     * what the uid used since that read; after a reboot or a counter reset (a counter smaller than
     * the stored one) the whole newest counter is new. Returns null when the uid names no package.
     */
    @Nullable
    public static NetTrafficStats merge(NetTrafficStats newest, @Nullable NetTrafficStats stored) {
        if (newest.packageName == null || newest.packageName.isEmpty()) {
            newest.packageName = stored != null && stored.packageName != null ? stored.packageName : packageOf(newest.uid);
        }
        if (newest.packageName == null) {
            return null;
        }
        boolean sameCount = stored != null && Math.abs(stored.bootTime - newest.bootTime) < 100
                && newest.rxBytes >= stored.rxBytes && newest.txBytes >= stored.txBytes;
        newest.diffRxBytes = sameCount ? newest.rxBytes - stored.rxBytes : newest.rxBytes;
        newest.diffTxBytes = sameCount ? newest.txBytes - stored.txBytes : newest.txBytes;
        return newest;
    }

    private static String packageOf(int uid) {
        String[] packages = BaseApplication.getInstance().getPackageManager().getPackagesForUid(uid);
        return packages == null || packages.length == 0 ? null : packages[0];
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getBootTime() {
        return bootTime;
    }

    public void setBootTime(long bootTime) {
        this.bootTime = bootTime;
    }

    public long getDiffRxBytes() {
        return diffRxBytes;
    }

    public long getDiffTxBytes() {
        return diffTxBytes;
    }
}

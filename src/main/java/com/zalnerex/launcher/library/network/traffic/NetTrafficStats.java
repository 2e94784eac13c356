package com.zalnerex.launcher.library.network.traffic;

import android.support.annotation.Nullable;

import com.zalnerex.launcher.common.base.XhApplication;

/**
 * One app's (uid's) traffic: the counters read since boot, or a day's totals; diff is what the
 * counters grew by since the stored record.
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
     * Joins the newest counters of a uid with the record stored for it: the package name comes
     * from the stored record or the package manager, the diff is newest minus stored (all of newest
     * without a stored record). Null when the uid belongs to no package.
     */
    @Nullable
    public static NetTrafficStats merge(NetTrafficStats newest, @Nullable NetTrafficStats stored) {
        String packageName = stored != null ? stored.packageName : null;
        if (packageName == null) {
            String[] packages = XhApplication.getInstance().getPackageManager().getPackagesForUid(newest.uid);
            packageName = packages != null && packages.length > 0 ? packages[0] : null;
        }
        if (packageName == null) {
            return null;
        }
        newest.packageName = packageName;
        newest.diffRxBytes = newest.rxBytes - (stored != null ? stored.rxBytes : 0);
        newest.diffTxBytes = newest.txBytes - (stored != null ? stored.txBytes : 0);
        return newest;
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

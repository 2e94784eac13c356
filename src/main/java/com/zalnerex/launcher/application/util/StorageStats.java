/*
 * Accumulates total and free byte counts, both starting at zero, through the add methods. Used
 * space is derived as total minus free unless a non-negative value was set explicitly; for
 * example, a total of 10 and free of 4 give 6.
 */
package com.zalnerex.launcher.application.util;

import com.xh.xhcore.common.util.XHLog;
import com.zaze.utils.DescriptionUtil;

/**
 * 功能描述：存储相关信息
 */

public class StorageStats {
    private long totalSpace;
    private long freeSpace;
    /**
     * -1 marks that no explicit used value has been set.
     */
    private long usedSpace = -1;

    public long getTotalSpace() {
        return totalSpace;
    }

    public long getUsedSpace() {
        // Any negative value, not only -1, falls back to the derived figure.
        if(usedSpace < 0) {
            return totalSpace - freeSpace;
        }
        return usedSpace;
    }

    public void setUsedSpace(long usedSpace) {
        this.usedSpace = usedSpace;
    }

    public long getFreeSpace() {
        return freeSpace;
    }

    public void addTotalSpace(long totalSpace) {
        this.totalSpace += totalSpace;
    }

    public void addFreeSpace(long freeSpace) {
        this.freeSpace += freeSpace;
    }

    public void log() {
        XHLog.v("Debug[Lc] ", "totalSize = " + DescriptionUtil.toByteUnit(totalSpace) + " ,freeSpace = " + DescriptionUtil.toByteUnit(freeSpace));
    }
}

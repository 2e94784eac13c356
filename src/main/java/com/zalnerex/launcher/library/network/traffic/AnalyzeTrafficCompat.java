/*
 * Tracks per-app network traffic across reboots and folds it into per-day totals. A subclass
 * picked once by getInstance supplies current per-uid counters. testNetworkTraffic stamps those
 * counters with the estimated boot moment and merges them into the stored latest list.
 * archiveNetworkTraffic then adds each current-boot record's diff bytes into the day totals, keyed
 * by package name. Both hold LOCK_OBJ and share TrafficConfig storage, and getDayNetworkTraffic
 * runs them in that order before dumpToBury reports and deletes day files marked for saving.
 */
package com.zalnerex.launcher.library.network.traffic;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.util.BuryUtil;
import com.zalnerex.launcher.common.util.app.AppShortcut;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zaze.utils.AnalyzeUtil;
import com.zaze.utils.config.ConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyzeTrafficCompat extends AnalyzeUtil {
    /**
     * Created on the first getInstance call; later calls return the same object whatever the
     * device checks say.
     */
    private static AnalyzeTrafficCompat compat;
    /**
     * Serializes testNetworkTraffic and archiveNetworkTraffic, which read and rewrite the same
     * stored lists.
     */
    private static final Object LOCK_OBJ = new Object();
    /**
     * Wall-clock moment of the last boot, computed once per process as current time minus time
     * since boot; e.g. 1,000,500 ms now with 500 ms elapsed gives 1,000,000. Every stored record
     * is stamped with it to tell which boot it came from.
     */
    private static long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
    /**
     * Set while getDayNetworkTraffic is working, so an overlapping call returns the saved day list
     * instead of running another pass.
     */
    private boolean isRunning = false;

    protected AnalyzeTrafficCompat() {
    }

    public static AnalyzeTrafficCompat getInstance(final Context context) {
        if (compat == null) {
            // The SDK-backed reader is used only when device admin and both Samsung support checks
            // pass; any other device gets the TrafficStats reader. The context argument plays no
            // part in the choice.
            if (DeviceSupportCompat.getInstance().isDeviceAdminSupport()
                    && DeviceSupportCompat.getDeviceSupport().isSamSungSupportDevice()
                    && DeviceSupportCompat.getDeviceSupport().isSamSungV3SupportDevice()) {
                compat = new AnalyzeTrafficCompatSdk();
            } else {
                compat = new AnalyzeTrafficCompatVL();
            }
        }
        return compat;
    }

    public Collection<NetTrafficStats> getDayNetworkTraffic() {
        Collection<NetTrafficStats> trafficList;
        if (!isRunning) {
            isRunning = true;
            // Counters are merged into the latest list first, so the archive step right after sees
            // this pass's diffs.
            testNetworkTraffic();
            trafficList = archiveNetworkTraffic();
            isRunning = false;
        } else {
            // 处于合并归档的流量统计数据, 直接返回当前已统计数据
            XHLog.i("Debug[Lc] ", "------ >>> 正在合并归档流量统计数据, 直接返回当前已统计数据");
            trafficList = TrafficConfig.getDayTrafficList(System.currentTimeMillis());
        }
        return trafficList;
    }

    private boolean testNetworkTraffic() {
        synchronized (LOCK_OBJ) {
            XHLog.i("Debug[Lc] ", "------ >>> 开始分析并记录流量使用情况");
            // 1. 判断重启后时间是否发生变更
            boolean isArchive = false;
            // A stored boot time more than 100 ms off means the stored latest list came from
            // another boot. The archive pass run here drops those records from the latest list,
            // because they fail its boot check.
            if (!isCurrentBoot(TrafficConfig.getLatelyBootTime())) {
                XHLog.i("Debug[Lc] ", "------ >>> 开机时间发生变更, 进行归档");
                isArchive = true;
                archiveNetworkTraffic();
            }

            // 2. 读取上次记录的流量使用值, 按 uid 合并最新数据
            List<NetTrafficStats> latelyTrafficList = TrafficConfig.getLatelyTrafficList();
            // Keyed by uid so each fresh counter finds the record stored for the same app; if a
            // uid appears twice in the stored list, the later entry wins.
            Map<Integer, NetTrafficStats> uidToTrafficMap = new HashMap<>();

            if (latelyTrafficList != null && !latelyTrafficList.isEmpty()) {
                for (NetTrafficStats stats : latelyTrafficList) {
                    uidToTrafficMap.put(stats.getUid(), stats);
                }
            }
            List<NetTrafficStats> newestTrafficList = getNewestNetworkTraffic();

            if (newestTrafficList != null) {
                List<NetTrafficStats> list = new ArrayList<>();
                for (NetTrafficStats stats : newestTrafficList) {
                    // Stamping before the merge lets the archive step recognise these records as
                    // belonging to the current boot.
                    stats.setBootTime(bootTime);
                    // The map lookup gives null for a uid seen for the first time; any entry for
                    // which merge returns null is dropped.
                    NetTrafficStats mergeTrafficStats = NetTrafficStats.merge(stats, uidToTrafficMap.get(stats.getUid()));
                    if (mergeTrafficStats != null) {
                        list.add(mergeTrafficStats);
                    }
                }
                // The latest list is replaced wholesale, so stored uids missing from the newest
                // counters are no longer kept.
                TrafficConfig.saveLatelyTrafficList(list);
                // Saved only when counters were read; with a null list from
                // getNewestNetworkTraffic, neither the list nor the boot time changes.
                TrafficConfig.saveLatelyBootTime(bootTime);
            }
            return isArchive;
        }
    }

    private Collection<NetTrafficStats> archiveNetworkTraffic() {
        synchronized (LOCK_OBJ) {
            XHLog.i("Debug[Lc] ", "------ >>> 检查数据并进行合并归档");
            long time = System.currentTimeMillis();
            // 3. 读取当前时间的流量是否存在
            Collection<NetTrafficStats> todayTrafficList = TrafficConfig.getDayTrafficList(time);
            // Keyed by package name; day entries with an empty package name are left out here and
            // so are not written back below.
            Map<String, NetTrafficStats> traffic = new HashMap<>();
            // 4. 读取当日流量统计
            if (todayTrafficList != null) {
                for (NetTrafficStats stats : todayTrafficList) {
                    if (!TextUtils.isEmpty(stats.getPackageName())) {
                        traffic.put(stats.getPackageName(), stats);
                    }
                }
            }

            List<NetTrafficStats> latelyTrafficList = TrafficConfig.getLatelyTrafficList();

            // 更新 应用日流量 的上一次合并大小
            XHLog.i("Debug[Lc] ", "------ >>> 更新应用流量的上一次合并大小");
            List<NetTrafficStats> updateList = new ArrayList<>();
            if (latelyTrafficList != null) {
                for (NetTrafficStats stats : latelyTrafficList) {
                    String appPackageName = stats.getPackageName();
                    AppShortcut shortcut = ApplicationManager.getAppShortcut(appPackageName);
                    // Records whose package has no name or no shortcut from ApplicationManager are
                    // skipped and also left out of the saved latest list.
                    if (shortcut == null || TextUtils.isEmpty(appPackageName)) {
                        continue;
                    }
                    // Records from an earlier boot were counted by the pass that read them.
                    if (!isCurrentBoot(stats.getBootTime())) {
                        continue;
                    }
                    NetTrafficStats netTrafficStats = null;
                    if (traffic.containsKey(appPackageName)) {
                        netTrafficStats = traffic.get(appPackageName);
                    }
                    // First traffic for this package today: a new entry starts at zero bytes, with
                    // the uid taken from the shortcut.
                    if (netTrafficStats == null) {
                        netTrafficStats = new NetTrafficStats();
                        netTrafficStats.setPackageName(appPackageName);
                        netTrafficStats.setUid(shortcut.getUid());
                    }
                    // 此处使用差值作为更新部分数据
                    netTrafficStats.setRxBytes(netTrafficStats.getRxBytes() + stats.getDiffRxBytes());
                    netTrafficStats.setTxBytes(netTrafficStats.getTxBytes() + stats.getDiffTxBytes());
                    traffic.put(appPackageName, netTrafficStats);
                    // Only records from the current boot stay in the stored list.
                    if (isCurrentBoot(stats.getBootTime())) {
                        updateList.add(stats);
                    }
                }
            }
            // Overwrites the latest list with only the records kept above.
            TrafficConfig.saveLatelyTrafficList(updateList);

            // 5. 保存当日流量统计
            XHLog.i("Debug[Lc] ", "------ >>> 更新应用 日流量 统计数据");
            TrafficConfig.saveDayTrafficList(time, traffic.values());

            // 6. 保存之前无法保存的流量统计
            dumpToBury();
            // Returns the day totals just saved, including packages that had no new diff in this
            // pass.
            return traffic.values();
        }
    }

    /**
     * Reports finished day files. For each file that TrafficConfig marks as needing it, the method
     * sums rx and tx over its entries; e.g. entries with 100 and 200 received bytes give rx 300.
     */
    private void dumpToBury() {
        File[] files = TrafficConfig.getDayConfigs();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (TrafficConfig.isNeedSaveBury(file)) {
                    List<NetTrafficStats> list = TrafficConfig.getTrafficList(file);
                    long rx = 0;
                    long tx = 0;
                    if (list != null) {
                        for (NetTrafficStats stats : list) {
                            rx += stats.getRxBytes();
                            tx += stats.getTxBytes();
                        }
                    }
                    XHLog.i("Debug[Lc] ", "------ >>> 保存平板日流量统计数据（%s/%s)", rx, tx);
                    // 保存埋点数据
                    ConfigHelper configHelper = ConfigHelper.newInstance(file.getAbsoluteFile());
                    long timestamp = 0;
                    try {
                        // A missing or non-numeric create_time leaves timestamp at 0, so no report
                        // is saved for that file.
                        timestamp = Long.valueOf(configHelper.getProperty("create_time"));
                    } catch (Exception e) {
                    }
                    if (timestamp > 0L) {
                        BuryUtil.saveTrafficBury(timestamp, rx, tx);
                    }
                    // The file is deleted whether or not a report was saved.
                    file.delete();
                }
            }
        }
    }

    private boolean isCurrentBoot(long time) {
        // Allows 100 ms of slack because bootTime comes from two clock reads and can differ
        // slightly each time it is computed; e.g. stored 1,000,050 against 1,000,000 matches, but
        // 1,000,150 does not.
        return Math.abs(bootTime - time) < 100;
    }

    /**
     * 获取最新流量使用情况<br/>
     * 该方法需要进行另外实现 如{@link AnalyzeTrafficCompatSdk#getNewestNetworkTraffic()}
     *
     * @return 最新流量使用情况
     */
    protected List<NetTrafficStats> getNewestNetworkTraffic() {
        // The base returns null, so testNetworkTraffic stores nothing unless a subclass overrides
        // this.
        return null;
    }

}

/*
 * Supplies current per-uid traffic by reading the Android TrafficStats receive and transmit
 * counters for the uid of each installed application.
 */
package com.zalnerex.launcher.library.network.traffic;

import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;

import com.zalnerex.launcher.common.base.XhApplication;
import com.zaze.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AnalyzeTrafficCompatVL extends AnalyzeTrafficCompat {
    @Override
    protected List<NetTrafficStats> getNewestNetworkTraffic() {
        List<NetTrafficStats> newestTrafficList = new ArrayList<>();

        List<ApplicationInfo> info = AppUtil.getInstalledApplications(XhApplication.getInstance(), 0);
        // Several apps can share one uid, and TrafficStats counts per uid, so each uid is read
        // only once; a second read would double its bytes.
        Set<Integer> uidArray = new HashSet<>();
        for (ApplicationInfo applicationInfo : info) {
            int uid = applicationInfo.uid;
            if (uidArray.contains(uid)) {
                continue;
            }
            uidArray.add(uid);
            long rx = TrafficStats.getUidRxBytes(uid);
            long tx = TrafficStats.getUidTxBytes(uid);
            // TrafficStats returns UNSUPPORTED (-1) when counters are unavailable, so a uid with
            // both values at or below zero is skipped.
            if (rx <= 0 && tx <= 0) {
                continue;
            }
            NetTrafficStats netTrafficStats = new NetTrafficStats();
            netTrafficStats.setUid(uid);
            netTrafficStats.setRxBytes(rx);
            netTrafficStats.setTxBytes(tx);
            newestTrafficList.add(netTrafficStats);
        }
        return newestTrafficList;
    }
}

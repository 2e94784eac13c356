/*
 * Supplies current per-uid traffic from the Wi-Fi policy proxy's per-application statistics,
 * summing mobile and Wi-Fi bytes for each direction.
 */
package com.zalnerex.launcher.library.network.traffic;

import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.system.common.NetworkStats;

import java.util.ArrayList;
import java.util.List;

class AnalyzeTrafficCompatSdk extends AnalyzeTrafficCompat {
    public AnalyzeTrafficCompatSdk() {
    }

    @Override
    protected List<NetTrafficStats> getNewestNetworkTraffic() {
        // The loop reads this list directly, so the proxy is expected to return a non-null list.
        List<NetworkStats> mNetworkStats = PolicyManager.getWifiPolicyProxy().getApplicationNetworkStats();
        List<NetTrafficStats> newestTrafficList = new ArrayList<>();
        for (NetworkStats stats : mNetworkStats) {
            long rx = stats.mobileRxBytes + stats.wifiRxBytes;
            long tx = stats.mobileTxBytes + stats.wifiTxBytes;
            // A uid with no traffic in either direction is left out and never reaches the merge
            // step.
            if (rx <= 0 && tx <= 0) {
                continue;
            }
            NetTrafficStats netTrafficStats = new NetTrafficStats();
            netTrafficStats.setUid(stats.uid);
            netTrafficStats.setRxBytes(rx);
            netTrafficStats.setTxBytes(tx);
            newestTrafficList.add(netTrafficStats);
        }
        return newestTrafficList;
    }
}

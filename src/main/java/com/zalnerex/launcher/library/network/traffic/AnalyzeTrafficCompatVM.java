/*
 * Supplies no traffic counters: getNewestNetworkTraffic returns null, so testNetworkTraffic stores
 * nothing for this variant.
 */
package com.zalnerex.launcher.library.network.traffic;

import android.content.Context;

import java.util.List;

class AnalyzeTrafficCompatVM extends AnalyzeTrafficCompat {
    public AnalyzeTrafficCompatVM(Context context) {
    }

    @Override
    protected List<NetTrafficStats> getNewestNetworkTraffic() {
        // 暂未实现
        return null;
    }
}

/*
 * View contract that receives a collection of network traffic statistics to display and a notice
 * when a refresh has completed.
 */
package com.zalnerex.launcher.library.network.ui;

import com.zalnerex.launcher.common.base.BaseView;
import com.zalnerex.launcher.library.network.traffic.NetTrafficStats;

import java.util.Collection;

public interface INetworkStatsView extends BaseView {
    void showNetworkStats(Collection<NetTrafficStats> netTrafficList);

    void onRefreshCompleted();
}

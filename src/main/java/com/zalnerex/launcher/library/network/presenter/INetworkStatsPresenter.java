/*
 * Presenter contract for the traffic statistics screen, driven by a refresh request.
 */
package com.zalnerex.launcher.library.network.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 流量信息
 * 
 */
public interface INetworkStatsPresenter extends IBasePresenter {
    void onRefresh();
}

/*
 * Loads the day's network traffic stats off the main thread, sorts them and hands them to the
 * view. onRefresh builds one RxJava chain: a callable on the io scheduler reads the stats, a map
 * step sorts a copy, and the result is delivered on the Android main thread to showNetworkStats
 * followed by onRefreshCompleted.
 */
package com.zalnerex.launcher.library.network.presenter.impl;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver;
import com.zalnerex.launcher.library.network.presenter.INetworkStatsPresenter;
import com.zalnerex.launcher.library.network.traffic.AnalyzeTrafficCompat;
import com.zalnerex.launcher.library.network.traffic.NetTrafficStats;
import com.zalnerex.launcher.library.network.ui.INetworkStatsView;
import com.zaze.utils.SortUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 流量信息
 */
public class NetworkStatsPresenter extends BasePresenter<INetworkStatsView> implements INetworkStatsPresenter {

    @Override
    public void onRefresh() {
        Observable.fromCallable(new Callable<Collection<NetTrafficStats>>() {
            @Override
            public Collection<NetTrafficStats> call() throws Exception {
                // With no view attached there is no Context to read from, so an empty list is
                // emitted and the rest of the chain still runs.
                return mView != null ? AnalyzeTrafficCompat.getInstance(mView.getContextCompat()).getDayNetworkTraffic()
                        : new ArrayList<NetTrafficStats>();
            }
        }).subscribeOn(ThreadPlugins.ioScheduler())
                .map(new Function<Collection<NetTrafficStats>, Collection<NetTrafficStats>>() {
                    @Override
                    public Collection<NetTrafficStats> apply(Collection<NetTrafficStats> collection) throws Exception {
                        // Copied into an ArrayList because the source is only a Collection and
                        // sortList is given a List; the source collection itself is left unsorted.
                        List<NetTrafficStats> list = new ArrayList<>(collection);
                        SortUtil.sortList(list, "getRxBytes", "desc");
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Collection<NetTrafficStats>>(getCompositeDisposable()) {
                    @Override
                    public void onNext(Collection<NetTrafficStats> collection) {
                        super.onNext(collection);
                        // Checked again on the main thread because the view may have gone while
                        // the io work ran. When it is null, the result is dropped.
                        if (mView != null) {
                            mView.showNetworkStats(collection);
                            mView.onRefreshCompleted();
                        }
                    }
                });

    }

}

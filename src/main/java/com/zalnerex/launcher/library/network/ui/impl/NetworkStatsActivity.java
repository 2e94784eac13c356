/*
 * Lists traffic per app, one row per NetTrafficStats with package name, received size and sent
 * size. Loading goes through NetworkStatsPresenter: both the first load in initView and each pull
 * call presenter.onRefresh, and the presenter answers through the INetworkStatsView methods,
 * showNetworkStats to fill the list and onRefreshCompleted to stop the spinner.
 */
package com.zalnerex.launcher.library.network.ui.impl;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.base.BaseActivity;
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.network.presenter.impl.NetworkStatsPresenter;
import com.zalnerex.launcher.library.network.traffic.NetTrafficStats;
import com.zalnerex.launcher.library.network.ui.INetworkStatsView;

import java.util.Collection;

/**
 * 流量统计: today's traffic per app, pull to refresh.
 */
public class NetworkStatsActivity extends BaseActivity<INetworkStatsView, NetworkStatsPresenter> implements INetworkStatsView {

    private PullToRefreshView refreshView;
    private StatsAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_network_stats;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(R.string.title_network_stats).setBackListener();
        refreshView = findView(R.id.network_stats_refresh);
        RecyclerView recyclerView = findView(R.id.network_stats_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StatsAdapter();
        recyclerView.setAdapter(adapter);
        refreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onRefresh();
            }
        });
        // Shows the spinner and starts the first load at once instead of waiting for a pull;
        // onRefreshCompleted hides it again.
        refreshView.setRefreshing(true);
        presenter.onRefresh();
    }

    @Override
    public NetworkStatsPresenter initPresenter() {
        return new NetworkStatsPresenter();
    }

    @Override
    public void showNetworkStats(Collection<NetTrafficStats> netTrafficList) {
        // Gives the collection to the adapter as its row data.
        adapter.setDataList(netTrafficList);
    }

    @Override
    public void onRefreshCompleted() {
        refreshView.setRefreshing(false);
    }

    private class StatsAdapter extends BaseRecyclerAdapter<NetTrafficStats, StatsHolder> {
        StatsAdapter() {
            // Starts with no data list; rows appear only after showNetworkStats.
            super(NetworkStatsActivity.this, null);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.list_item_network_stats;
        }

        @NonNull
        @Override
        public StatsHolder createViewHolder(@NonNull View convertView) {
            return new StatsHolder(convertView);
        }

        @Override
        public void onBindView(@NonNull StatsHolder holder, @NonNull NetTrafficStats value, int position) {
            // Shows the package name and the rxBytes and txBytes counters, not the diff fields;
            // Formatter turns each byte count into a size string with units for the current
            // locale.
            holder.nameTv.setText(value.getPackageName());
            holder.rxTv.setText(Formatter.formatFileSize(getContext(), value.getRxBytes()));
            holder.txTv.setText(Formatter.formatFileSize(getContext(), value.getTxBytes()));
        }
    }

    /**
     * Finds the three text views once per inflated row, so binding a recycled row only sets their
     * text.
     */
    private static class StatsHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView rxTv;
        final TextView txTv;

        StatsHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_network_stats_name_tv);
            rxTv = itemView.findViewById(R.id.item_network_stats_rx_tv);
            txTv = itemView.findViewById(R.id.item_network_stats_tx_tv);
        }
    }
}

/*
 * Fluent wrapper that sets up an UltimateRecyclerView's empty view, load-more footer and refresh
 * listener. It delays each callback onto the UI thread so a loading or refreshing indicator stays
 * visible briefly.
 */
package com.zalnerex.launcher.common.widget.third;

import android.support.v4.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.zalnerex.launcher.common.R;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;

public class UltimateRecyclerViewHelper {

    private UltimateRecyclerView recyclerView;

    private UltimateRecyclerViewHelper(UltimateRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // EMPTY_KEEP_HEADER_AND_LOARMORE keeps the header and load-more view while the empty
        // layout is shown.
        this.recyclerView.setEmptyView(R.layout.layout_empty_view,
                UltimateRecyclerView.EMPTY_KEEP_HEADER_AND_LOARMORE);
    }

    public static UltimateRecyclerViewHelper init(UltimateRecyclerView recyclerView) {
        return new UltimateRecyclerViewHelper(recyclerView);
    }

    public UltimateRecyclerViewHelper initLoadMore(final UltimateRecyclerView.OnLoadMoreListener onLoadMoreListener) {
        // The returned helper is discarded; its constructor only reapplies the empty view to the
        // same recycler view.
        init(recyclerView);
        recyclerView.setLoadMoreView(R.layout.layout_load_more);
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(final int itemsCount, final int maxLastVisiblePosition) {
                // The caller's listener runs on the UI thread 500 ms after the view asks for more,
                // with the original item count and last visible position. A null listener is
                // skipped.
                ThreadPlugins.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.loadMore(itemsCount, maxLastVisiblePosition);
                        }
                    }
                }, 500);
            }
        });
        // Returning this lets initLoadMore and initRefresh be chained after init.
        return this;
    }

    public UltimateRecyclerViewHelper initRefresh(final SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        init(recyclerView);
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The caller's listener runs 400 ms after the swipe. Unlike load-more, there is no
                // null check here.
                ThreadPlugins.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshListener.onRefresh();
                    }
                }, 400);
            }
        });
        return this;
    }


}

// Stand-in for UltimateRecyclerView: a FrameLayout holding a pull-to-refresh RecyclerView, an empty view
// and a load-more view; only the members this project calls.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {
    /** The empty view is shown over the list, which stays in place with its header and load-more row. */
    public static final int EMPTY_KEEP_HEADER_AND_LOARMORE = 1;

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private View mLoadMoreView;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;
    private RecyclerView.Adapter<?> mAdapter;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore(dy);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The emptyViewPolicy argument is ignored, so the empty view always overlays the list, whereas
     * the library arranges the empty view according to the policy passed.
     */
    public void setEmptyView(int emptyResourceId, int emptyViewPolicy) {
        if (mEmptyView != null) removeView(mEmptyView);
        mEmptyView = LayoutInflater.from(getContext()).inflate(emptyResourceId, this, false);
        addView(mEmptyView);
        dataChanged();
    }

    public void setLoadMoreView(int layoutResId) {
        if (mLoadMoreView != null) removeView(mLoadMoreView);
        mLoadMoreView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mLoadMoreView.setVisibility(GONE);
        addView(mLoadMoreView, lp);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(listener != null);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(UltimateViewAdapter<?> adapter) {
        if (mAdapter != null) mAdapter.unregisterAdapterDataObserver(mObserver);
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
        dataChanged();
    }

    private void dataChanged() {
        mLoadingMore = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (mLoadMoreView != null) mLoadMoreView.setVisibility(GONE);
        if (mEmptyView != null) {
            boolean empty = mAdapter == null || mAdapter.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    private void checkLoadMore(int dy) {
        if (mOnLoadMoreListener == null || mLoadingMore || dy <= 0 || mAdapter == null) return;
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        // A StaggeredGridLayoutManager never triggers load-more in this stub, whereas the library
        // also handles staggered grids.
        if (!(lm instanceof LinearLayoutManager)) return;
        int lastVisible = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int count = mAdapter.getItemCount();
        if (lastVisible >= count - 1) {
            mLoadingMore = true;
            if (mLoadMoreView != null) mLoadMoreView.setVisibility(VISIBLE);
            mOnLoadMoreListener.loadMore(count, lastVisible);
        }
    }
}

package com.zalnerex.launcher.common.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Call to populate data on a child View
 */
interface ChildViewAdapter<V, H> {

    int getViewLayoutId();

    /**
     * Called once per inflated row; the holder is then kept as that view's tag.
     */
    H createViewHolder(View view);

    void setViewData(V item, H holder, int position, View view, ViewGroup parent);
}

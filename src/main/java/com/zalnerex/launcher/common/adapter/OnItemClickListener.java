package com.zalnerex.launcher.common.adapter;

import android.view.View;

/**
 * List View Item Click event
 */
public interface OnItemClickListener<V> {
    /**
     * position is the row's adapter position; data is read at click time.
     */
    void onItemClick(View view, V data, int position);
}

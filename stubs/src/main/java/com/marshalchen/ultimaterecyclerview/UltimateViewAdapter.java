// Stand-in for UltimateRecyclerView's UltimateViewAdapter; only the members this project calls.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /** Rows with the same id share one sticky header; a negative id means no header. */
    public abstract long generateHeaderId(int position);

    @Override
    public long getHeaderId(int position) {
        return generateHeaderId(position);
    }
}

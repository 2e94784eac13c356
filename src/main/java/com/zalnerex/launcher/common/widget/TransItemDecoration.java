/*
 * Adds a top gap before every item except adapter position 0. The gap is the divider set in
 * pixels, or about 1dp while the divider is still the default -1.
 */
package com.zalnerex.launcher.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 透明分割线: 列表项之间留出间距(默认 1dp)
 */
public class TransItemDecoration extends RecyclerView.ItemDecoration {
    private int divider = -1;

    public TransItemDecoration setDivider(int divider) {
        this.divider = divider;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            // At density 2.75 the default is (int) 3.25 = 3px; a divider of 0 gives no gap.
            outRect.top = divider >= 0 ? divider
                    : (int) (parent.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}

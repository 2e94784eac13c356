/*
 * Sizes a RecyclerView to fit every item in its adapter by overriding how LinearLayoutManager
 * measures. onMeasure binds and measures each position through measureRecyclerChild, which writes
 * the child's size, margins included, into the shared mMeasuredDimension array and then recycles
 * the view. Sizes are summed along the list's orientation, and the largest size across it is kept.
 */
package com.zalnerex.launcher.common.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class NestedLinearLayoutManager extends LinearLayoutManager {
    /**
     * A scratch buffer reused for each child: index 0 holds the last measured width and index 1
     * the last height, both including margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public NestedLinearLayoutManager(Context context) {
        super(context);
    }

    public NestedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NestedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // Every adapter position is measured, not only the visible ones, so the cost grows with
        // the item count.
        for (int i = 0; i < getItemCount(); i++) {
            // Vertical lists stack heights and keep the widest child; for example, children 100
            // and 150 px high, with widths 300 and 320, give a height of 250 and a width of 320.
            if (getOrientation() != HORIZONTAL) {
                measureRecyclerChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
                height = height + mMeasuredDimension[1];
                if (width < mMeasuredDimension[0])
                    width = mMeasuredDimension[0];
            } else {
                // Horizontal lists mirror this: widths are summed and the tallest child sets the
                // height.
                measureRecyclerChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec, mMeasuredDimension);
                width = width + mMeasuredDimension[0];
                if (height < mMeasuredDimension[1])
                    height = mMeasuredDimension[1];
            }
        }

        // Only EXACTLY replaces the computed size with the spec size; AT_MOST and UNSPECIFIED fall
        // through to empty cases, so the summed size is used unchanged.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }
        setMeasuredDimension(width, height);

    }

    private void measureRecyclerChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] mMeasuredDimension) {
        try {
            // Takes a view from the recycler, binds it to the position, measures it against the
            // parent spec minus this manager's padding, and then hands it back to the recycler.
            View view = recycler.getViewForPosition(position);
            recycler.bindViewToPosition(view,position);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Margins are added so that the totals include the spacing around each item.
            mMeasuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            mMeasuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            recycler.recycleView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * View holder that can run the overridable initView hook on its item view during construction.
 */
package com.zalnerex.launcher.common.widget.third;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public class BaseUltimateRecyclerViewHolder extends UltimateRecyclerviewViewHolder {
    public BaseUltimateRecyclerViewHolder(View itemView, boolean initViewOnCreate) {
        super(itemView);
        if (initViewOnCreate) {
            initView(itemView);
        }
    }

    /**
     * Empty by default. When called from the constructor, the subclass's field initializers have
     * not run yet.
     */
    protected void initView(View contentView) {

    }
}

/*
 * Adapts a collection of DebugBean items to a RecyclerView list that has group headers. Each row
 * shows the bean's description in the one text view held by DebugHolder, and each header shows the
 * bean's numeric type, which also serves as the header id.
 */
package com.zalnerex.launcher.debug;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.R;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.common.widget.third.BaseUltimateRecyclerAdapter;
import com.zalnerex.launcher.common.widget.third.BaseUltimateRecyclerViewHolder;

import java.util.Collection;

public class DebugAdapter extends BaseUltimateRecyclerAdapter<DebugBean, DebugAdapter.DebugHolder> {

    public DebugAdapter(Context context, Collection<DebugBean> data) {
        super(context, data);
    }

    @Override
    public DebugHolder getViewHolder(View view, boolean enableLoadMore) {
        return new DebugHolder(view, enableLoadMore);
    }

    @Override
    public void onBindView(DebugHolder holder, DebugBean bean, int position) {
        holder.itemDebugTv.setText(XHStringUtil.null2Length0(bean.getDesc()));
    }

    @Override
    public long generateHeaderId(int position) {
        // The bean's type is the header id, so items with equal types share one id; for type 3 the
        // header later reads "3".
        return getItem(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_text_layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the inflated header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * The header shows the id as decimal text produced by String.valueOf, not a name for the type.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.item_group_text)).setText(String.valueOf(getHeaderId(position)));
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.list_item_debug;
    }

    class DebugHolder extends BaseUltimateRecyclerViewHolder {

        TextView itemDebugTv;

        public DebugHolder(View it, boolean item) {
            super(it, item);
        }

        @Override
        protected void initView(View it) {
            // The text view is looked up once per holder and kept in itemDebugTv for every later
            // onBindView.
            itemDebugTv = ViewUtil.findView(it, R.id.item_debug_tv);
        }
    }
}

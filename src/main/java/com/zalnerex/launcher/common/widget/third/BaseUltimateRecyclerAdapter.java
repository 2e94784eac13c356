/*
 * Base adapter that keeps its own list of items and leaves layout, holder creation and binding to
 * subclasses. onCreateViewHolder inflates getViewLayoutId() and passes the view to
 * getViewHolder(view, true). onBindViewHolder gives each item to onBindView and attaches a click
 * listener. That listener reports the item found at the holder's position when the click happens.
 */
package com.zalnerex.launcher.common.widget.third;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.zalnerex.launcher.common.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * UltimateRecyclerView 列表适配器基类: 布局由 getViewLayoutId 给出, 数据由 onBindView 绑定
 */
public abstract class BaseUltimateRecyclerAdapter<V, H extends BaseUltimateRecyclerViewHolder> extends UltimateViewAdapter<H> {
    private final Context context;
    /**
     * The constructor and setDataList copy items in, so later edits to the caller's collection are
     * not seen. getDataList hands out this list itself, so changes made through it need a notify
     * call before they show.
     */
    private final List<V> dataList = new ArrayList<>();
    private OnItemClickListener<V> onItemClickListener;

    public BaseUltimateRecyclerAdapter(Context context, Collection<V> data) {
        this.context = context;
        if (data != null) {
            dataList.addAll(data);
        }
    }

    public Context getContext() {
        return context;
    }

    public abstract H getViewHolder(View view, boolean isItem);

    public abstract int getViewLayoutId();

    public abstract void onBindView(H holder, V data, int position);

    public V getItem(int position) {
        return dataList.get(position);
    }

    public List<V> getDataList() {
        return dataList;
    }

    public void setDataList(List<V> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // The whole list is replaced, so a full data-set change is signalled rather than per-item
        // changes.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getViewLayoutId(), parent, false);
        return getViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        final V data = getItem(position);
        onBindView(holder, data, position);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so an item that moved since binding reports
                // its current index. A negative position, which a holder being removed has,
                // reports nothing.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition >= 0) {
                    onItemClickListener.onItemClick(v, getItem(adapterPosition), adapterPosition);
                }
            }
        });
    }
}

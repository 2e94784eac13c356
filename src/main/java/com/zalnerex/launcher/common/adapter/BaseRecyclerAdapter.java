/*
 * Keeps the items in a list of its own, filled by the constructor and replaced by setDataList.
 * RecyclerView calls onCreateViewHolder, which inflates getViewLayoutId() with the stored context
 * and passes the view to createViewHolder. onBindViewHolder then passes the item at that position
 * to onBindView. getDataList returns this live list, so a caller who changes it must call the
 * notify methods.
 */
package com.zalnerex.launcher.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over its own copy of the items: subclasses name the item layout, create the
 * holder from the inflated view and bind one item.
 */
public abstract class BaseRecyclerAdapter<V, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    private final Context context;
    /**
     * A copy, so changes the caller later makes to the collection it passed in do not show here.
     */
    private final List<V> dataList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, Collection<V> dataList) {
        this.context = context;
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    /**
     * Replaces all items; null leaves the list empty.
     */
    @SuppressWarnings("unchecked")
    public void setDataList(Collection dataList) {
        // The raw Collection is not checked, so elements that are not of type V are accepted and
        // only fail where they are used as V.
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public List<V> getDataList() {
        return dataList;
    }

    public Context getContext() {
        return context;
    }

    public V getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(getViewLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // get throws for a position out of range, so the list must match the count last reported
        // to RecyclerView.
        onBindView(holder, dataList.get(position), position);
    }

    public abstract int getViewLayoutId();

    @NonNull
    public abstract H createViewHolder(@NonNull View convertView);

    public abstract void onBindView(@NonNull H holder, @NonNull V value, int position);

    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

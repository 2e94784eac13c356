/*
 * Builds one row view per item for list or grid widgets. A recycled convertView is reused with the
 * holder stored in its tag. Otherwise the layout from getViewLayoutId is inflated, and the holder
 * from createViewHolder is attached as the tag. setViewData then binds the item, and each row's
 * click goes through onItemClick to an optional listener.
 */
package com.zalnerex.launcher.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * 1. The bridge of list View or Grid View
 * 2. The basic class of custom Adapter, supporting simple Adapter
 */
public abstract class BaseListAdapter<V, H> extends BaseDataAdapter<V> implements ChildViewAdapter<V, H> {

    private OnItemClickListener<V> onItemClickListener;

    public BaseListAdapter(Context context, Collection<V> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        try {
            H viewHolder;
            if (convertView != null) {
                view = convertView;
                // Unchecked cast that relies on the tag having been set by this adapter when the
                // view was inflated.
                viewHolder = (H) view.getTag();
            } else {
                // Passing the parent with attachToRoot false lets the layout's root params apply
                // while leaving the list widget to attach the row itself.
                view = LayoutInflater.from(parent.getContext()).inflate(getViewLayoutId(), parent, false);
                viewHolder = createViewHolder(view);
                view.setTag(viewHolder);
            }

            // set Click event
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind, so a recycled row reports its
                    // current position; the item is looked up again at click time.
                    onItemClick(v, getItem(position), position);
                }
            });

            // set View data
            setViewData(getItem(position), viewHolder, position, view, parent);

        } catch (Exception e) {
            // Any exception is printed and swallowed; the returned view is null if inflation
            // threw, or only partly bound otherwise.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Subclasses may override this; with no listener set, a click does nothing.
     */
    protected void onItemClick(View view, V data, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, data, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<V> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}

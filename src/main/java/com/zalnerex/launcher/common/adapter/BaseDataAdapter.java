/*
 * Keeps an adapter's items in its own list and answers count, item and id queries from it, while
 * resource lookups go through the Context given at construction. The constructor fills the list
 * without notifying observers; the public setter replaces the contents and then calls
 * notifyDataSetChanged. Building the row views is left to subclasses.
 */
package com.zalnerex.launcher.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalnerex.launcher.common.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base Adapter for resource
 * Enables the Adapter to get resources conveniently
 */
abstract class BaseDataAdapter<V> extends BaseAdapter implements ResourceAdapter {

    private Context context;
    /**
     * The list is final and only ever cleared and refilled, so getDataList always returns this
     * same instance; edits made through it change getCount without any notification.
     */
    private final List<V> dataList = new ArrayList<>();

    BaseDataAdapter(Context context, Collection<V> dataList) {
        this.context = context;
        // Passes false so construction fills the list without calling notifyDataSetChanged.
        setDataList(dataList, false);
    }

    public void setDataList(List<V> dataList) {
        setDataList(dataList, true);
    }

    private void setDataList(Collection<V> dataList, boolean notify) {
        // The list is cleared before the null and size check, so a null or empty argument empties
        // the adapter rather than keeping old items; for example, setDataList(null) leaves
        // getCount at 0.
        this.dataList.clear();
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public V getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    public Context getContext() {
        return context;
    }

    public List<V> getDataList() {
        return dataList;
    }

    @Override
    public <T extends View> T findView(View view, int id) {
        return ViewUtil.findView(view, id);
    }

    @Override
    public int getColor(int res) {
        return ContextCompat.getColor(context, res);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    @Override
    public Bitmap getBitmap(int resId) {
        // Decodes a new Bitmap on every call, with no caching.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

}

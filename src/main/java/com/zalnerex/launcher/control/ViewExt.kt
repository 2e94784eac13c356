package com.zalnerex.launcher.control

import android.databinding.BindingAdapter
import android.support.v7.widget.RecyclerView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter

// Pushes the bound items into the RecyclerView's adapter when it is a BaseRecyclerAdapter.
@BindingAdapter("app:items")
fun <V> RecyclerView.setData(items: Collection<V>?) {
    // A missing or different adapter makes this a no-op. The unchecked cast assumes V matches the
    // adapter's item type.
    if (null == adapter || adapter !is BaseRecyclerAdapter<*, *>) {
        return
    }
    (adapter as BaseRecyclerAdapter<V, *>).setDataList(items)
}

/*
 * Fills a popup list with key/value rows: each entry's key is an optional title and its value is
 * the content text. BaseRecyclerAdapter holds the context and entries, and this class supplies the
 * layout, the holder, and the per-row binding.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.control.R

class PopAdapter(context: Context, datas: List<Map.Entry<String, String>>)
    :BaseRecyclerAdapter<Map.Entry<String, String>, PopAdapter.PopViewHolder>(context, datas) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_basal_pop_item
    }

    override fun createViewHolder(convertView: View): PopViewHolder {
        return PopViewHolder(convertView)
    }

    override fun onBindView(holder: PopViewHolder, value: Map.Entry<String, String>, position: Int) {
        // TextUtils.isEmpty is true for both null and empty keys, so either one hides the title.
        if (TextUtils.isEmpty(value.key)){
            holder.tvTitle.visibility = View.GONE
        }else {
            // Visibility is set back explicitly because holders are recycled, and a row that once
            // had its title hidden would otherwise stay hidden.
            holder.tvTitle.visibility = View.VISIBLE
            holder.tvTitle.text = value.key
        }
        holder.tvContent.text = value.value

    }

    class PopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvContent = view.findViewById<TextView>(R.id.tvContent)
    }

}

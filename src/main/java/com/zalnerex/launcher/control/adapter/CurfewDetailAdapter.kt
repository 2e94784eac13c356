/*
 * Lists curfew entries, with one row per FullCurfewsBean showing its class name and time span.
 * BaseRecyclerAdapter is given the context and list. This class only supplies the row layout, the
 * holder, and how one entry fills that holder.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.conflict.ConflictViewModel

class CurfewDetailAdapter(context: Context, list: List<ControlDetailEntity.FullCurfewsBean>):
    BaseRecyclerAdapter<ControlDetailEntity.FullCurfewsBean, CurfewDetailAdapter.CurfewDetailViewHolder>(context, list) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_item_curfew_detail
    }

    override fun createViewHolder(convertView: View): CurfewDetailViewHolder =  CurfewDetailViewHolder(convertView)

    override fun onBindView(holder: CurfewDetailViewHolder, value: ControlDetailEntity.FullCurfewsBean, position: Int) {
        holder.tvClassName.text = value.className
        // Like the other period adapters, the time is shown as a single range string built from
        // beginTime and endTime.
        holder.tvTime.text = ConflictViewModel.getTimeRegion(value.beginTime, value.endTime)
    }

    class CurfewDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are found once per holder. If the layout lacks an id, findViewById gives
         * null, which surfaces only when the row is bound.
         */
        val tvClassName = view.findViewById<TextView>(R.id.tvClassName)
        val tvTime = view.findViewById<TextView>(R.id.tvTime)
    }
}

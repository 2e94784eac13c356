/*
 * Lists the time periods a control affects, with one row per AffectPeriodsBean. The work is left
 * to BaseRecyclerAdapter, which receives the context and list. The overrides here only supply the
 * row layout, build the holder, and bind one period's text.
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

class ControlEffectAdapter(context: Context, list: List<ControlDetailEntity.AffectPeriodsBean>):
    BaseRecyclerAdapter<ControlDetailEntity.AffectPeriodsBean, ControlEffectAdapter.ControlEffectViewHolder>(context, list) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_item_effect_section
    }

    override fun createViewHolder(convertView: View): ControlEffectViewHolder =  ControlEffectViewHolder(convertView)

    override fun onBindView(holder: ControlEffectViewHolder, value: ControlDetailEntity.AffectPeriodsBean, position: Int) {
        // The begin and end times are joined into one display string by
        // ConflictViewModel.getTimeRegion, which formats periods the same way in the other
        // adapters.
        holder.tvEffectSection.text = ConflictViewModel.getTimeRegion(value.beginTime, value.endTime)
    }

    /**
     * The row's text view is looked up once, when the holder is created, and reused each time the
     * row is bound.
     */
    class ControlEffectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvEffectSection: TextView = view.findViewById(R.id.tvEffectSection)
    }
}

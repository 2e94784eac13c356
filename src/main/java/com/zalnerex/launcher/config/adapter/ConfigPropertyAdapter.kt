/*
 * Binds each ConfigProperty to a row holding a checkbox and its label. Ticking the box updates
 * that property's isEnable and asks ConfigViewModel to save it at once.
 */
package com.zalnerex.launcher.config.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.config.ConfigViewModel

class ConfigPropertyAdapter(context: Context, list: Collection<ConfigProperty>?, val viewModel: ConfigViewModel)
    : BaseRecyclerAdapter<ConfigProperty, ConfigPropertyAdapter.PropertyItemHolder>(context, list) {

    override fun getViewLayoutId(): Int {
        return R.layout.list_item_config
    }

    override fun createViewHolder(view: View): PropertyItemHolder {
        return PropertyItemHolder(view)
    }

    override fun onBindView(holder: PropertyItemHolder, value: ConfigProperty, position: Int) {
        // Removes the listener left from a previous bind before setting isChecked, so reusing a
        // row does not save a change the user never made.
        holder.itemConfigEnableCb.setOnCheckedChangeListener(null)
        holder.itemConfigEnableCb.isChecked = value.isEnable
        holder.itemConfigEnableCb.setOnCheckedChangeListener { _, isChecked ->
            value.isEnable = isChecked
            viewModel.saveProperty(value)
        }
        holder.itemConfigNameTv.text = value.propertyName
    }

    inner class PropertyItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are found once per holder and reused on every bind.
         */
        val itemConfigEnableCb: CheckBox = itemView.findViewById(R.id.item_config_enable_cb)
        val itemConfigNameTv: TextView = itemView.findViewById(R.id.item_config_name_tv)
    }

}

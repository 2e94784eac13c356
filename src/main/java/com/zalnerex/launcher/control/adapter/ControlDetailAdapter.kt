/*
 * Shows grouped control periods in a RecyclerView as one flat scrolling list, where each group's
 * name row is followed by that group's period rows. setDatas flattens the map entries into a
 * single mixed list of String names and FullPeriodsBean items. getItemViewType reads each
 * element's class to pick type 1 or 2, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. The mixed list is the adapter's state and is rebuilt in full on every
 * setDatas call.
 */
package com.zalnerex.launcher.control.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.control.R
import com.zalnerex.launcher.control.conflict.ConflictViewModel

class ControlDetailAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kotlin runs the property initializers before this body, so datas already exists when
     * setDatas fills it.
     */
    constructor(list:List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>):this(){
        setDatas(list)
    }
    private val firstPositionList:MutableList<Int> = mutableListOf()
    /**
     * Holds String group names and FullPeriodsBean items side by side, so a position maps straight
     * to one row.
     */
    private val datas = mutableListOf<Any>()

    /**
     * A null list is treated as empty. For example, entries ("A", [p1, p2]) and ("B", []) become
     * ["A", p1, p2, "B"], giving four rows, with B shown as a header and no periods.
     */
    fun setDatas(list:List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>?){
        var list = list
        if (list == null){
            list = arrayListOf()
        }
        datas.clear()
        for (item in list) {
            datas.add(item.key)
            datas.addAll(item.value)
        }
        notifyDataSetChanged()
    }

    // 1: period row, 2: class name header
    override fun getItemViewType(position: Int): Int {
        // Anything that is not a period, which here means the String keys, is treated as a header.
        return if (datas[position] is ControlDetailEntity.FullPeriodsBean) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1){
            return ControlDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.control_detail_item, parent, false))
        }else {
            return ControlDetailHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.control_detail_item2, parent, false))
        }

    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Both the holder type and the element type are checked, so a mismatched pair leaves the row
     * unbound rather than failing a cast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ControlDetailViewHolder) {
            val item: Any = datas[position]
            if (item is ControlDetailEntity.FullPeriodsBean) {
                holder.tvControlSection.text = ConflictViewModel.getTimeRegion(item.beginTime, item.endTime)
                // Only status 1 gets the first label; every other status value gets the second.
                holder.tvControlStatus.text = if (item.status == 1) "管控开启" else "管控关闭"
            }
        }else if (holder is ControlDetailHeaderViewHolder){
            val item: Any = datas[position]
            if (item is String) {
                holder.tvClassName.text = item
            }
        }
    }

    class ControlDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvControlSection: TextView = view.findViewById(R.id.tvControlSection)
        val tvControlStatus: TextView = view.findViewById(R.id.tvControlStatus)
    }

    class ControlDetailHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvClassName: TextView = view.findViewById(R.id.tvClassName)
    }
}

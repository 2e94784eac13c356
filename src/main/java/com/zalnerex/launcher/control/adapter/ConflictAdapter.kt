/*
 * Binds conflicting students' names and draws their dividers as if the items sit in rows of three,
 * hiding the vertical divider on the right edge and the horizontal divider along the bottom row.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity
import com.zalnerex.launcher.control.R

class ConflictAdapter(context: Context, list: List<ControlResponseEntity.StuListBean>)
    : BaseRecyclerAdapter<ControlResponseEntity.StuListBean, ConflictAdapter.ConflictViewHolder>(context, list) {
    override fun getViewLayoutId(): Int {
        return R.layout.control_item_conflict
    }

    override fun createViewHolder(convertView: View): ConflictViewHolder {
        return ConflictViewHolder(convertView)
    }

    override fun onBindView(holder: ConflictViewHolder, value: ControlResponseEntity.StuListBean, position: Int) {
        holder.tvStuName.text = value.name
        // i counts from 1, so every third item (i = 3, 6, 9) is the last in its row and hides its
        // vertical divider.
        val i = position + 1
        if (i % 3 == 0) {
            holder.dividerVertical.visibility = View.INVISIBLE
        } else {
            holder.dividerVertical.visibility = View.VISIBLE
        }
        // Items in the last row hide the bottom divider. With 9 items, that is items 7 to 9.
        if ((i - 1) / 3 == (itemCount - 1) / 3) {
            // Example with 7 items: (itemCount - 1) / 3 is 2, so only item 7 falls in the last
            // row, while items 4 to 6 keep their bottom divider.
            holder.dividerHorizontal.visibility = View.INVISIBLE
        } else {
            holder.dividerHorizontal.visibility = View.VISIBLE
        }
    }

    class ConflictViewHolder(view: View) : ViewHolder(view) {
        val tvStuName: TextView = view.findViewById(R.id.tvStuName)
        val dividerHorizontal: View = view.findViewById(R.id.dividerHorizontal)
        val dividerVertical: View = view.findViewById(R.id.dividerVertical)
    }
}

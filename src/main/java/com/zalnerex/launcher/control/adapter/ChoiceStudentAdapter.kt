/*
 * Shows each student's name in a row and hands the tapped student to onItemClickListener.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.control.R

class ChoiceStudentAdapter(context: Context, list: List<StudentSimpleInfo>?) : BaseRecyclerAdapter<StudentSimpleInfo, ChoiceStudentAdapter.ChoiceStudentViewHolder>(context, list) {
    var onItemClickListener: ((info: StudentSimpleInfo)->Unit)? = null

    override fun getViewLayoutId(): Int {
        return R.layout.control_item_student_info
    }

    override fun createViewHolder(convertView: View): ChoiceStudentViewHolder {
        val holder = ChoiceStudentViewHolder(convertView)
        // The listener is set once per holder, so it reads adapterPosition at tap time to get the
        // student bound there now, not the one present when the holder was created.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(dataList[holder.adapterPosition])
        }
        return holder
    }

    override fun onBindView(holder: ChoiceStudentViewHolder, value: StudentSimpleInfo, position: Int) {
        holder.tvStuName.text = value.name
    }

    class ChoiceStudentViewHolder(view: View) : ViewHolder(view) {
        val tvStuName: TextView = view.findViewById(R.id.tvStuName)
    }
}

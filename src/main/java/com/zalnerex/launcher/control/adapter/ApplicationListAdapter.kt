/*
 * Shows a list of map entries by their value text and tracks one chosen row by index, marking it
 * through the text view's selected state. A tap changes the choice and reports the chosen entry to
 * onChoiceListener, while setChoice changes it from code without calling the listener.
 */
package com.zalnerex.launcher.control.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.control.R

class ApplicationListAdapter(context: Context, list: List<Map.Entry<String, String>>)
    : BaseRecyclerAdapter<Map.Entry<String, String>, ApplicationListAdapter.ApplicationListViewHolder>(context, list) {

    var onChoiceListener: ((data: Map.Entry<String, String>)->Unit)? = null

    /**
     * Looks the entry up in dataList, so null or an entry not in the list gives -1 and no row
     * stays selected. Both the old and the new row are refreshed.
     */
    fun setChoice(data: Map.Entry<String, String>?) {
        val oldIndex = choiceIndex
        choiceIndex = dataList.indexOf(data)
        notifyItemChanged(oldIndex)
        notifyItemChanged(choiceIndex)
    }

    /**
     * Position in dataList of the chosen row; -1 means no row is chosen.
     */
    internal var choiceIndex = -1

    override fun getViewLayoutId(): Int {
        return R.layout.control_item_application_name
    }

    override fun createViewHolder(convertView: View): ApplicationListViewHolder {
        val holder = ApplicationListViewHolder(convertView)
        holder.tvAppName.setOnClickListener {
            // A tap on the row that is already chosen does nothing, so the listener fires only
            // when the choice really changes.
            if (holder.adapterPosition != choiceIndex) {
                val oldIndex = choiceIndex
                choiceIndex = holder.adapterPosition
                notifyItemChanged(oldIndex)
                notifyItemChanged(holder.adapterPosition)
                onChoiceListener?.invoke(dataList[holder.adapterPosition])
            }
        }
        return holder
    }

    override fun onBindView(holder: ApplicationListViewHolder, value: Map.Entry<String, String>, position: Int) {
        // Only the entry's value is shown; the key is never displayed.
        holder.tvAppName.text = value.value
        holder.tvAppName.isSelected = position == choiceIndex
    }

    class ApplicationListViewHolder(view: View) : ViewHolder(view) {
        val tvAppName: TextView = view.findViewById(R.id.tvAppName)
    }
}

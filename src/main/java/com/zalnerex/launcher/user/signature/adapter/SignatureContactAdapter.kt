/*
 * Shows a list of contact strings as a single-choice list, with at most one row marked selected.
 * The choice lives in choiceIndex. Each bind sets the row's selected state from it. A click on a
 * row that is not chosen moves the index, refreshes the old and new rows, and reports the clicked
 * string to onItemClickListener.
 */
package com.zalnerex.launcher.user.signature.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatureContactAdapter(context : Context, list : List<String>) : BaseRecyclerAdapter<String, SignatureContactAdapter.SignatureContactViewHolder>(context, list) {

    var onItemClickListener : ((String) -> Unit)? = null

    /**
     * -1 means nothing is chosen, and choiced treats any index outside the list the same way.
     */
    var choiceIndex = -1

    val choiced: String
        get() {
            if (choiceIndex >= 0 && choiceIndex < dataList.size) {
                return dataList[choiceIndex]
            }
            // An empty string comes back when there is no valid choice, for example when
            // choiceIndex is -1 or is past the end after the list shrinks.
            return ""
        }

    override fun getViewLayoutId() = R.layout.item_signature_contact_choice

    override fun createViewHolder(convertView: View): SignatureContactViewHolder = SignatureContactViewHolder(convertView)

    override fun onBindView(holder: SignatureContactViewHolder, value: String, position: Int) {
        holder.tvContact.text = value
        holder.tvContact.isSelected = position == choiceIndex
        holder.itemView.setOnClickListener {
            // Clicking the row that is already chosen changes nothing and does not call the
            // listener.
            if (choiceIndex != position) {
                val index = choiceIndex
                choiceIndex = position
                // Both rows are rebound so that the old one loses the selected look and the new
                // one gains it.
                notifyItemChanged(index)
                notifyItemChanged(position)
                onItemClickListener?.invoke(value)
            }
        }
    }

    class SignatureContactViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val tvContact : TextView = view.findViewById(R.id.tvContact)
    }
}

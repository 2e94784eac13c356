/*
 * Lists Fittings items as rows that show each item's name beside its count. It follows the same
 * base adapter pattern as the other adapters here: a row layout id, a holder factory and a bind
 * step that fills two text views.
 */
package com.zalnerex.launcher.user.signature.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.signature.Fittings

class SignatrueFittingsAdapter(context: Context, data: Collection<Fittings>) : BaseRecyclerAdapter<Fittings, SignatrueFittingsAdapter.SignatureFittingsViewHolder>(context, data) {
    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_fittings
    }

    override fun createViewHolder(convertView: View): SignatureFittingsViewHolder {
        return SignatureFittingsViewHolder(convertView)
    }

    override fun onBindView(holder: SignatureFittingsViewHolder, value: Fittings, position: Int) {
        holder.tvKey.text = value.name
        // The count is shown after an "x" through a string template, so a num of 3 shows as "x3".
        holder.tvValue.text = "x${value.num}"
    }

    class SignatureFittingsViewHolder(iteView: View) : RecyclerView.ViewHolder(iteView) {
        val tvKey = itemView.findViewById<TextView>(R.id.tvKey)

        val tvValue = itemView.findViewById<TextView>(R.id.tvValue)
    }
}

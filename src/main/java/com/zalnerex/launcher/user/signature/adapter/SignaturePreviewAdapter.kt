/*
 * Shows preview strings as rows and highlights the one at currentWritingIndex. Setting that index
 * rebinds the previously highlighted row and the new one. Binding marks a row as selected exactly
 * when its position equals the index.
 */
package com.zalnerex.launcher.user.signature.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignaturePreviewAdapter(context: Context, datas: List<String>) : BaseRecyclerAdapter<String, SignaturePreviewAdapter.SignaturePreviewHolder>(context, datas) {

    /**
     * It starts at -1, which means no row is highlighted.
     */
    var currentWritingIndex = -1
        set(value) {
            val index = field
            field = value
            // The old index is skipped when it is -1, so the first assignment refreshes only the
            // new row. For example, moving from 2 to 4 refreshes rows 2 and 4.
            if (index >= 0) {
                notifyItemChanged(index)
            }
            notifyItemChanged(field)
        }

    override fun getViewLayoutId() = R.layout.item_signature_preview

    override fun createViewHolder(convertView: View): SignaturePreviewHolder  = SignaturePreviewHolder(convertView)

    override fun onBindView(holder: SignaturePreviewHolder, value: String, position: Int) {
        holder.tvPreview.text = value
        holder.tvPreview.isSelected = position == currentWritingIndex
    }

    class SignaturePreviewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPreview = itemView.findViewById<TextView>(R.id.tvPreview)!!
    }
}

/*
 * Shows a list of characters as selectable cells and keeps track of one selected position, which
 * `selectItem` moves and then reports to the listener. Each cell at position 5 or later gets a
 * background and shows a tip image instead of its character. Tapping any tip clears one shared
 * flag, so those characters show instead. Replacing the data with a non-empty list auto-selects
 * the first character and turns the tips back on.
 */
package com.zalnerex.launcher.user.signature.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R

class SignatureSelectAdapter(context: Context, datas: List<Char>) :
    BaseRecyclerAdapter<Char, SignatureSelectAdapter.SignatureSelectHolder>(context, datas) {

    /**
     * Receives the selected character plus a flag: true when `setDataList` made the selection,
     * false when a cell was tapped.
     */
    private var listener: ((Char, isAuto: Boolean) -> Unit)? = null

    /**
     * -1 means nothing is selected yet; `selectItem` overwrites it.
     */
    private var currentSelect = -1

    /**
     * One flag for all cells, not per row: for example, with it true, position 6 shows only
     * `ivTip`, and after any tip tap it shows `tvSelect`.
     */
    private var isShowTip = true


    override fun onBindView(holder: SignatureSelectHolder, value: Char, position: Int) {
        holder.tvSelect.text = value.toString()
        holder.tagSelect.isSelected = (position == currentSelect)
        holder.tvSelect.isSelected = (position == currentSelect)
        if (position >= 5 && isShowTip) {
            holder.ivTip.visibility = View.VISIBLE
            holder.tvSelect.visibility = View.GONE
        } else {
            holder.ivTip.visibility = View.GONE
            holder.tvSelect.visibility = View.VISIBLE
        }
        // The background depends only on the position, so it stays after the tips are hidden.
        if (position >= 5) {
            holder.itemView.setBackgroundResource(R.drawable.bg_rarely_word)
        } else {
            holder.itemView.background = null
        }
    }

    fun setOnItemSelectedListener(onItemClickListener: ((Char, Boolean) -> Unit)?) {
        listener = onItemClickListener
    }

    /**
     * Refreshing both the old and new rows moves the highlight, then the listener gets
     * `dataList[position]`, so `position` must index into `dataList`.
     */
    fun selectItem(position: Int, isAuto: Boolean) {
        val old = currentSelect
        currentSelect = position
        //先清除旧的
        notifyItemChanged(old)
        //选中新的
        notifyItemChanged(currentSelect)
        listener?.invoke(dataList[currentSelect], isAuto)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_select
    }

    override fun createViewHolder(convertView: View): SignatureSelectHolder {
        val holder = SignatureSelectHolder(convertView)
        holder.tvSelect.setOnClickListener {
            // `adapterPosition` is read at click time, so it reflects the row's current place
            // rather than its place at creation.
            selectItem(holder.adapterPosition, false)
        }
        holder.ivTip.setOnClickListener {
            isShowTip = false
            notifyItemChanged(holder.adapterPosition)
        }
        return holder
    }

    override fun setDataList(dataList: MutableCollection<*>?) {
        super.setDataList(dataList)
        // For an empty or null list, no selection is made and the listener is not called.
        if (dataList?.isNotEmpty() == true) {
            selectItem(0, true)
        }
        // Runs after the auto-selection, so each new list starts with tips shown again.
        isShowTip = true
    }

    class SignatureSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSelect: TextView = itemView.findViewById(R.id.tvSelect)
        val tagSelect: View = itemView.findViewById(R.id.tagSelect)
        val ivTip: ImageView = itemView.findViewById(R.id.iv_tips)
    }
}

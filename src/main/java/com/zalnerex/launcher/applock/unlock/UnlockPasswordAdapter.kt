/*
 * Draws a row of length password dots and marks the first intputLength of them as selected,
 * showing how many digits have been typed. The caller updates the count through
 * setInputLengthAndRefresh.
 */
package com.zalnerex.launcher.applock.unlock

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zalnerex.launcher.application.R

class UnlockPasswordAdapter(val length: Int) : RecyclerView.Adapter<UnlockPasswordAdapter.UnlockPasswordViewHolder>() {

    private var intputLength: Int = 0

    /**
     * Rebinds every dot. A count of 0 or less selects none, and a count of length or more selects
     * all.
     */
    fun setInputLengthAndRefresh(intputLength: Int) {
        this.intputLength = intputLength
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockPasswordViewHolder {
        return UnlockPasswordViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_unlock_password, parent, false))
    }

    override fun getItemCount(): Int {
        return length
    }

    override fun onBindViewHolder(holder: UnlockPasswordViewHolder, position: Int) {
        // With length 4 and intputLength 2, positions 0 and 1 are selected and positions 2 and 3
        // are not.
        holder.ivPassword.isSelected = position < intputLength
    }

    class UnlockPasswordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivPassword: ImageView = itemView.findViewById(R.id.ivPassword)
    }
}

/*
 * Binds a fixed 12-key number pad and forwards taps to a KeyboardListener. Positions 0 to 8 show
 * digits 1 to 9, position 9 is Clear, position 10 is 0, and position 11 is a delete icon. The
 * adapter keeps no input state, so the listener must track the typed digits.
 */
package com.zalnerex.launcher.applock.unlock

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zalnerex.launcher.application.R

class UnlockKeyboardAdapter(var keyboardListener: KeyboardListener) : RecyclerView.Adapter<UnlockKeyboardAdapter.UnlockKeyboardViewHolder>() {

    /**
     * Receives one call per tap; onNumInput gets values 0 to 9.
     */
    interface KeyboardListener {
        fun onNumInput(num: Int)
        fun onDelete()
        fun onClear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnlockKeyboardViewHolder {
        return UnlockKeyboardViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_unlock_keyboard, parent, false))
    }

    override fun onBindViewHolder(holder: UnlockKeyboardViewHolder, position: Int) {
        // The click listener is replaced on every bind, so a recycled holder reports the key for
        // its current position.
        when (position) {
            in 0..8, 10 -> {
                holder.tvNum.text = positionToNum(position).toString()
                holder.tvNum.textSize = 32f
                holder.itemView.setOnClickListener {
                    keyboardListener.onNumInput(positionToNum(position))
                }
            }
            9 -> {
                holder.tvNum.text = "清除"
                holder.tvNum.textSize = 26f
                holder.itemView.setOnClickListener {
                    keyboardListener.onClear()
                }
            }
            11 -> {
                holder.ivSymbol.setImageResource(R.drawable.delete_btn)
                holder.itemView.setOnClickListener {
                    keyboardListener.onDelete()
                }
            }
        }
    }

    /**
     * For example, position 4 gives 5 and position 10 gives 0. Any other position gives -1, which
     * onBindViewHolder never passes here.
     */
    private fun positionToNum(position: Int): Int {
        return when(position) {
            in 0..8 -> position + 1
            10 -> 0
            else -> -1
        }
    }

    class UnlockKeyboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val tvNum: TextView = itemView.findViewById(R.id.tv_num)
        val ivSymbol: ImageView = itemView.findViewById(R.id.iv_symbol)
    }

    override fun getItemCount(): Int {
        // The count is fixed, and onBindViewHolder handles exactly these positions.
        return 12
    }
}

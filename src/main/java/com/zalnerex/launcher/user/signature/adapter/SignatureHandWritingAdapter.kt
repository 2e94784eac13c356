/*
 * Shows a row of handwriting boxes, one per data item, and tracks which box is currently being
 * written in. Each holder's callbacks are wired once in createViewHolder. Starting to write moves
 * currentWritingIndex and refreshes both boxes. A recognition result is padded or cut to five
 * characters and passed on. The rewrite button resets that box's recognition. Binding only
 * reflects this state by highlighting the current box and showing the rewrite button once mCount
 * is non-zero. Events reach the owner through SignatureHandWritingListener, which is set with
 * setListener.
 */
package com.zalnerex.launcher.user.signature.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.signature.SelfAbsoluteLayout

class SignatureHandWritingAdapter(context: Context, data: Collection<String>) : BaseRecyclerAdapter<String, SignatureHandWritingAdapter.SignatureHandWritingHolder>(context, data) {

    /**
     * The first box starts as the current one.
     */
    private var currentWritingIndex : Int = 0
    private var listener : SignatureHandWritingListener? = null

    fun setListener(listener: SignatureHandWritingListener) {
        this.listener = listener
    }

    override fun getViewLayoutId(): Int {
        return R.layout.item_signature_handwriting
    }

    override fun createViewHolder(convertView: View): SignatureHandWritingAdapter.SignatureHandWritingHolder {
        val holder = SignatureHandWritingHolder(convertView)
        holder.tvRewriting.setOnClickListener {
            //重新识别
            holder.handWritingView.resetRecognize()
            notifyItemChanged(holder.adapterPosition)
            // The second argument tells the listener whether the reset box is the one currently
            // being written in.
            listener?.onRewritingClick(holder.adapterPosition, holder.adapterPosition == currentWritingIndex)
        }

        // The callbacks read holder.adapterPosition when they fire, so they report the row the
        // holder is bound to at that moment.
        holder.handWritingView.setCallBack { chars, _, _ ->
            chars?.also {
                listener?.onHandWritingResult(formatResult(it), holder.adapterPosition)
            }
        }

        holder.handWritingView.setStartWritingCallBack{
            val oldIndex = currentWritingIndex
            currentWritingIndex = holder.adapterPosition
            // Refreshing the old box and the new box moves the highlight, and the listener
            // receives both indexes.
            notifyItemChanged(oldIndex)
            notifyItemChanged(currentWritingIndex)
            listener?.onStartWriting(oldIndex, currentWritingIndex)
        }
        return holder
    }

    override fun onBindView(holder: SignatureHandWritingHolder, value: String, position: Int) {
        //当前识别框选中
        holder.flSelectBackground.isSelected = currentWritingIndex == position
        // With mCount at 0 the rewrite button is hidden but still takes up its space.
        holder.tvRewriting.visibility = if (holder.handWritingView.mCount == 0) View.INVISIBLE else View.VISIBLE
    }

    //用空格做补齐，五位
    private fun formatResult(result: CharArray) : CharArray {
        // For example, "ab" becomes "ab" followed by three spaces, a seven-character result keeps
        // only its first five characters, and a five-character result is copied whole.
        if(result.size < 5) {
            val newResult = CharArray(5)
            for (i in result.indices) {
                newResult[i] = result[i]
            }
            for (i in result.size until 5) {
                newResult[i] = ' '
            }
            return newResult
        }
        return result.copyOfRange(0, 5)
    }

    class SignatureHandWritingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val handWritingView = itemView.findViewById<SelfAbsoluteLayout>(R.id.salHandwriting)!!
        val tvRewriting = itemView.findViewById<TextView>(R.id.tvRewriting)!!
        val flSelectBackground = itemView.findViewById<LinearLayout>(R.id.flSelectBackground)!!
    }

    interface SignatureHandWritingListener {
        fun onHandWritingResult(charArray: CharArray, index: Int)

        fun onRewritingClick(index: Int, isSelected: Boolean)

        fun onStartWriting(oldIndex: Int, currentIndex: Int)
    }
}

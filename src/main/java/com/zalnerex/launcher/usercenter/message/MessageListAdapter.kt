/*
 * Binds message entities to list rows, showing the title, text, receive time and a red dot for
 * unread items. Row taps are forwarded to the optional listener. diffRefresh reorders a new list
 * before passing it to setDataList: smaller readStatus first, then newest first.
 */
package com.zalnerex.launcher.usercenter.message

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.usercenter.R
import com.zaze.utils.ZOnClickHelper
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date

class MessageListAdapter(context: Context, datas: Collection<MessageEntity>) :
    BaseRecyclerAdapter<MessageEntity, MessageListAdapter.MessageListHolder>(context, datas) {

    /**
     * Formats receiveTime, taken as epoch milliseconds, in the default locale and time zone.
     */
    val format = SimpleDateFormat("yyyy/MM/dd HH:mm")

    override fun getViewLayoutId(): Int {
        return R.layout.usercenter_item_message_list
    }

    override fun createViewHolder(convertView: View): MessageListHolder {
        return MessageListHolder(convertView)
    }

    override fun onBindView(holder: MessageListHolder, value: MessageEntity, position: Int) {
        holder.tvTitle.text = value.title
        //显示红点
        holder.ivRedPoint.visibility =
            if (value.readStatus == 1) View.GONE else View.VISIBLE

        holder.tvDocument.text = value.document
        holder.tvMessageTime.text = format.format(Date(value.receiveTime))

        // The click handler is set again on every bind, so it captures the item now in this row. A
        // null listener makes the tap a no-op.
        ZOnClickHelper.setOnClickListener(holder.itemView) {
            listener?.invoke(value)
        }
    }

    var listener: ((message: MessageEntity) -> Unit)? = null

    fun diffRefresh(list: List<MessageEntity>?) {
        val mMessageList = list?.sortedWith<MessageEntity>(object : Comparator<MessageEntity> {

            override fun compare(c1: MessageEntity, c2: MessageEntity): Int {
                // Example: readStatus 0 sorts before 1. On a tie, c2 is compared to c1, so a later
                // receiveTime comes first. A null list becomes an empty list.
                val result = c1.readStatus - c2.readStatus
                if (result != 0) return result
                return c2.receiveTime.compareTo(c1.receiveTime)
            }
        }) ?: ArrayList<MessageEntity>()
        setDataList(mMessageList)
    }

    class MessageListHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivRedPoint = view.findViewById<ImageView>(R.id.ivRedPoint)
        val tvMessageTime = view.findViewById<TextView>(R.id.tvMessageTime)
        val tvDocument = view.findViewById<TextView>(R.id.tvDocument)
    }
}

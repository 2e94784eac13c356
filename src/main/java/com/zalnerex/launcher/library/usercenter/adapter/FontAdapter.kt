/*
 * Lists fonts, each row showing its type, the upload date of the current version and a status
 * control driven by FontInfo.fontStatus. setItemStatus chooses one of three styles: a grey inert
 * label, a white clickable button that passes the latest version to FontManager.downloadFont, or a
 * downloading label with a percentage. Progress reaches the list through notifyProcess. It finds
 * the row by the latest entity's fontCode, stores the status and percentage on that FontInfo and
 * redraws the row. getFontType maps an entity to the FontType constant with the same fontCode.
 */
package com.zalnerex.launcher.library.usercenter.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.util.font.FontManager
import com.zalnerex.launcher.common.util.font.FontStatus
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.asset.FontInfo
import com.zalnerex.provider.core.font.FontEntity
import com.zalnerex.provider.core.font.FontType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FontAdapter(context: Context, list: List<FontInfo>) : BaseRecyclerAdapter<FontInfo, FontAdapter.FontViewHolder>(context, list) {
    override fun getViewLayoutId(): Int = R.layout.item_font

    override fun createViewHolder(convertView: View): FontViewHolder {
        return FontViewHolder(convertView)
    }

    override fun onBindView(holder: FontViewHolder, value: FontInfo, position: Int) {
        // Prefers the current version's type and falls back to the latest version when there is no
        // current entity.
        holder.tvFontType.text = value.currentFontEntity?.fontType
                ?: value.latestFontEntity?.fontType
        val entity = value.currentFontEntity
        if (entity != null) {
            holder.tvTime.visibility = View.VISIBLE
            // uploadTime is passed to Date as epoch milliseconds and shown in the yyyy.MM.dd
            // pattern.
            holder.tvTime.text = format.format(Date(entity.uploadTime))
        } else {
            holder.tvTime.visibility = View.GONE
        }
        setItemStatus(holder.tvStatus, value)
    }

    /**
     * Returns the first FontType whose fontCode equals the entity's. With a null entity, each code
     * is compared against null.
     */
    fun getFontType(fontEntity: FontEntity?): FontType? {
        FontType.values().forEach {
            if (fontEntity?.fontCode == it.fontCode) {
                XHLog.d("Log[Lc] ", "fontType=${fontEntity?.fontType},return=${it.name}")
                return it
            }
        }
        return null
    }

    class FontViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvFontType = view.findViewById(R.id.tvFontType) as TextView
        val tvTime = view.findViewById(R.id.tvTime) as TextView
        val tvStatus = view.findViewById(R.id.tvStatus) as TextView
    }

    private fun setItemStatus(tvStatus: TextView, fontInfo: FontInfo) {
        // A missing status is shown in the inert grey style under STATUS_UNKNOW.
        val status = fontInfo.fontStatus ?: FontStatus.STATUS_UNKNOW
        when (status) {
            FontStatus.STATUS_UNKNOW,
            FontStatus.STATUS_FINISH,
            FontStatus.STATUS_WAITTING_DOWNLOAD -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_999999))
                tvStatus.text = status.text
                tvStatus.background = null
                // Clearing the listener matters because a recycled holder may still carry a
                // download listener from another row.
                tvStatus.setOnClickListener(null)
            }
            FontStatus.STATUS_NEED_DOWNLOAD,
            FontStatus.STATUS_UPDATE,
            FontStatus.STATUS_RETRY -> {
                tvStatus.setTextColor(Color.WHITE)
                tvStatus.text = status.text
                tvStatus.background = context.resources.getDrawable(R.drawable.bg_font_button)
                tvStatus.setOnClickListener {
                    // The download always uses the latest version, not the current one.
                    val fontEntity = fontInfo.latestFontEntity
                    FontManager.downloadFont(fontEntity)
                }
            }
            FontStatus.STATUS_DOWNLOADING -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.font_button))
                tvStatus.background = null
                // Appends the stored percentage, so a process value of 42 shows the status text
                // followed by 42%.
                tvStatus.text = "${status.text}${fontInfo.process}%"
                tvStatus.setOnClickListener(null)
            }
        }
    }

    /**
     * A single formatter is shared by every row bound in onBindView.
     */
    val format = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    fun notifyProcess(fontEntity: FontEntity, fontStatus: FontStatus, process: Int) {
        // A font that has no row yields -1, and its progress update is then ignored.
        val position = getItemPosition(fontEntity)
        if (position != -1) {
            dataList[position].fontStatus = fontStatus
            dataList[position].process = process
            notifyItemChanged(position)
        }
    }

    private fun getItemPosition(fontEntity: FontEntity): Int {
        var value: Int = -1
        for (index in 0 until dataList.size) {
            // Rows are matched only on latestFontEntity's fontCode, and the first match wins.
            if (dataList[index].latestFontEntity.fontCode == fontEntity.fontCode) {
                return index
            }
        }
        return value
    }
}

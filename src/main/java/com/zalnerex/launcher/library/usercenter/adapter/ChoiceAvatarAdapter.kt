/*
 * Shows a list of avatar images with a single highlighted choice, starting from the avatar path
 * stored in SessionData. A click on an avatar whose path differs from currentChoice records that
 * path, redraws the clicked row and the previously chosen row, then calls listener with the
 * clicked position. onBindView loads each image through Glide and shows the selection background
 * only on rows whose path equals currentChoice. currentChoiceIndex reports where that path sits in
 * the list, or -1 when no entry matches.
 */
package com.zalnerex.launcher.library.usercenter.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.entity.AvatarEntity
import com.zalnerex.launcher.library.R
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType
import com.zalnerex.provider.utils.CPVDAvatar

class ChoiceAvatarAdapter(context: Context, data: List<AvatarEntity>) :
        BaseRecyclerAdapter<AvatarEntity, ChoiceAvatarAdapter.ChoiceAvatarViewHolder>(context, data) {

    /**
     * Selection is tracked by path rather than by position, so any entries sharing this path all
     * show as selected.
     */
    var currentChoice: String = SessionData.getAvatarPath()

    override fun getViewLayoutId(): Int = R.layout.item_choice_avatar

    override fun createViewHolder(convertView: View): ChoiceAvatarViewHolder {
        val viewHolder = ChoiceAvatarViewHolder(convertView)
        viewHolder.circleImageAvatar.setOnClickListener {
            // Clicking the already chosen avatar does nothing and does not call listener.
            if (dataList[viewHolder.adapterPosition].path != currentChoice) {
                // The old index must be looked up before currentChoice is overwritten, or the
                // search would find the new row. For example, with the choice at index 2 and a
                // click on index 5, rows 5 and 2 are both redrawn.
                val currentChoiceIndex = getIndexCurrentChoice(currentChoice)
                currentChoice = dataList[viewHolder.adapterPosition].path
                notifyItemChanged(viewHolder.adapterPosition)
                // -1 means the previous path matched no entry, for instance a session path absent
                // from the list, so only the clicked row is redrawn.
                if (currentChoiceIndex != -1) {
                    notifyItemChanged(currentChoiceIndex)
                }
                listener?.invoke(viewHolder.adapterPosition)
            }
        }
        return viewHolder
    }

    /**
     * Linear scan that returns the first index whose path equals avatarPath, or -1 when none does.
     */
    private fun getIndexCurrentChoice(avatarPath: String): Int {
        dataList.forEachIndexed { index, avatar ->
            if (avatarPath == avatar.path) {
                return index
            }
        }
        return -1
    }

    val currentChoiceIndex: Int
        get() = getIndexCurrentChoice(currentChoice)

    /**
     * Optional callback that receives the clicked adapter position, called only after the
     * selection has actually changed.
     */
    var listener: ((Int) -> Unit)? = null

    override fun onBindView(holder: ChoiceAvatarViewHolder, value: AvatarEntity, position: Int) {
        // The md5 signature is part of Glide's cache key, so a new md5 for the same path forces a
        // fresh load despite full disk caching. A null path or md5 is replaced by an empty string.
        Glide.with(context)
                .load(value.path ?: "")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(StringSignature(value.md5 ?: ""))
                .placeholder(R.mipmap.touxiang_zwf_icon)
                .error(if (SessionData.isStudent()) R.mipmap.empty_stu_bg else R.mipmap.touxiang_zwf_icon)
                .into(holder.circleImageAvatar)

        if (currentChoice == dataList[position].path) {
            holder.ivSelectBg.visibility = View.VISIBLE
        } else {
            holder.ivSelectBg.visibility = View.GONE
        }
        // The caption is cleared in the non-student branch so a recycled holder cannot keep text
        // from an earlier bind.
        if (SessionData.isStudent()) {
            holder.tvUserName.text = CPVDAvatar.getAvatarText(BaseApplication.mContext)
            holder.tvUserName.typeface = FontProvider.getTypeface(FontType.SANS_REGULAR)
            holder.tvUserName.includeFontPadding = false
        } else {
            holder.tvUserName.text = ""
        }
    }

    class ChoiceAvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val circleImageAvatar: ImageView = itemView.findViewById(R.id.ivUserAvatar)
        val tvUserName: TextView = itemView.findViewById(R.id.tvUserName)
        val ivSelectBg: ImageView = itemView.findViewById(R.id.ivSelectBg)
    }
}

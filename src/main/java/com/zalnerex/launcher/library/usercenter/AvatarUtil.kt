/*
 * Loads a user avatar into an ImageView through Glide, cropped to a circle. A placeholder shows
 * while it loads, and the error image depends on the session's role.
 */
package com.zalnerex.launcher.library.usercenter

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.StringSignature
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.provider.utils.CPVDAvatar

object AvatarUtil {
    @JvmStatic
    fun setImageAvatar(avatarView: ImageView, path: String?, md5: String? = "") {
        val context = avatarView.context
        // A null path or md5 becomes an empty string. The md5 is the cache signature, so a new md5
        // for the same path bypasses the cached image.
        val builder = Glide.with(context).load(path
                ?: "").diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(StringSignature(md5
                        ?: "")).bitmapTransform(GlideCircleTransform(context))
                .placeholder(CPVDAvatar.getPlaceholderAvatar())
                .dontAnimate()
        val errorDrawable: Drawable
        // Students get a generated text avatar, and everyone else gets an error drawable resource.
        if (SessionData.isStudent()) {
            errorDrawable = CPVDAvatar.getTextAvatarDrawable(context)
        } else {
            errorDrawable = context.resources.getDrawable(CPVDAvatar.getErrorAvatar())
        }
        builder.error(errorDrawable)
                .into(avatarView)

    }
}

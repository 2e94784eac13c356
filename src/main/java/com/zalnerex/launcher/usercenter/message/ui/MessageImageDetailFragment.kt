/*
 * Shows a message's image on the detail page. The fragment gets MessageDetailViewModel in
 * onCreateView, then in onViewCreated uses Glide to load the image of the view model's message
 * into ivContent. The image gets rounded corners and a placeholder while it loads, and a failed
 * load reveals the llError view.
 */
package com.zalnerex.launcher.usercenter.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.widget.GlideRoundTransform
import com.zalnerex.launcher.usercenter.R
import com.zalnerex.launcher.usercenter.message.MessageDetailViewModel
import kotlinx.android.synthetic.main.usercenter_fragment_image_detail.view.*

class MessageImageDetailFragment : AbsFragment() {
    lateinit var messageViewModel: MessageDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        messageViewModel = obtainViewModel(MessageDetailViewModel::class.java)
        return inflater.inflate(R.layout.usercenter_fragment_image_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is loaded when message is null, but a null image from get() is still handed to
        // Glide.
        messageViewModel.message?.let {
            // The corner radius is 10dp converted to pixels for the current display.
            // DiskCacheStrategy.SOURCE keeps the downloaded original on disk rather than the
            // transformed result.
            Glide.with(context)
                    .load(it.get()?.image)
                    .transform(GlideRoundTransform(context, DisplayUtil.dp2px(context, 10F)))
                    .placeholder(R.drawable.bg_corner_loding)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(object : RequestListener<String, GlideDrawable> {
                        override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                            getView()!!.llError.visibility = View.VISIBLE
                            // Returning true marks the failure as handled, so Glide does not pass
                            // it on to the target and the error view is the only feedback.
                            return true
                        }

                        override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            // Returning false lets Glide put the drawable into ivContent as usual.
                            return false
                        }
                    })
                    .into(getView()!!.ivContent)
        }
    }
}

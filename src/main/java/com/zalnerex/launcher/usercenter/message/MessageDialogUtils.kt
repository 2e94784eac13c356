/*
 * Shows a message received while the app is in front: type 0 as a text dialog, type 1 as an image
 * dialog, and type 2 by opening the detail screen straight away. Any other type shows nothing.
 * Both dialogs are non-cancelable, so they close only through their own click handlers. Every one
 * of those handlers calls MessageManager.clearMessageShow right after dismiss.
 */
package com.zalnerex.launcher.usercenter.message

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xh.view.util.DisplayUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.widget.GlideRoundTransform
import com.zalnerex.launcher.usercenter.R

/**
 * 前台消息展示工具类
 * */
object MessageDialogUtils {
    fun showMessageDialog(context: Context, messageEntity: MessageEntity) {
        LogUtils.d("Log[Lc] ","前台消息展示"+messageEntity)
        when (messageEntity.type) {
            0 -> showTextDialog(context, messageEntity)
            1 -> showImageDialog(context, messageEntity)
            2 -> {//直接跳转详情页
                // Unlike the dialog buttons, this call passes true as the third argument to
                // skipToDetailActivity.
                MessageUtil.skipToDetailActivity(messageEntity, context, true)
            }
        }
    }

    @JvmStatic
    fun showTextDialog(context: Context, messageEntity: MessageEntity): Dialog {
        val textDialog = Dialog(context, com.zalnerex.launcher.common.R.style.TransparentDialog)
        val layoutView = LayoutInflater.from(context).inflate(R.layout.usercenter_dialog_show_text, null)
        layoutView.findViewById<TextView>(R.id.tvTitle).text = messageEntity.title
        layoutView.findViewById<TextView>(R.id.tvContent).text = messageEntity.document

        //点击取消
        layoutView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            textDialog.dismiss()
            //进行中消息处理
            MessageManager.clearMessageShow()
        }
        //点击确定
        layoutView.findViewById<TextView>(R.id.tvSure).setOnClickListener(View.OnClickListener {
            MessageUtil.skipToDetailActivity(messageEntity, context)
            //进行中消息处理
            textDialog.dismiss()
            MessageManager.clearMessageShow()
        })

        textDialog.setContentView(layoutView)
        // With cancel disabled, the back key and outside touches leave the dialog open, so
        // clearMessageShow runs only from the button handlers.
        textDialog.setCancelable(false)
        textDialog.show()
        return textDialog
    }

    @JvmStatic
    fun showImageDialog(context: Context, messageEntity: MessageEntity): Dialog {
        val imageDialog = Dialog(context, com.zalnerex.launcher.common.R.style.TransparentDialog)
        val layoutView =
            LayoutInflater.from(context).inflate(R.layout.usercenter_dialog_show_image, null)
        val imageView = layoutView.findViewById<ImageView>(R.id.ivContent)
        val flContent = layoutView.findViewById<FrameLayout>(R.id.flContent)
        // Loads the image with 8dp rounded corners, a loading placeholder and source disk caching.
        // The listener only acts on failures.
        Glide.with(context).load(messageEntity.image).transform(
            GlideRoundTransform(
                context,
                DisplayUtil.dp2px(context, 8f)
            )
        ).placeholder(R.drawable.bg_corner_loding)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(object : RequestListener<String, GlideDrawable> {
                // On a failed load the flContent frame becomes visible. Returning true tells Glide
                // the failure is handled, so it does not apply its own error handling to the
                // target.
                override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                    LogUtils.d("Log[Lc] ", "消息图片加载失败" + model)
                    flContent.visibility = View.VISIBLE
                    return true
                }

                override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                    // Returning false lets Glide put the loaded drawable into imageView as usual.
                    return false
                }
            }).into(imageView)
        //跳转详情
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taps do nothing when the message has no url, so an image-only message can be
                // closed only with ivCancel.
                if (!TextUtils.isEmpty(messageEntity.url)) {
                    MessageUtil.skipToDetailActivity(messageEntity, context)
                    imageDialog.dismiss()
                    //进行中消息处理
                    MessageManager.clearMessageShow()
                }
            }
        })
        layoutView.findViewById<ImageView>(R.id.ivCancel).setOnClickListener(View.OnClickListener {
            imageDialog.dismiss()
            //进行中消息处理
            MessageManager.clearMessageShow()
        })

        imageDialog.setContentView(layoutView)
        imageDialog.setCancelable(false)
        imageDialog.show()
        //仅仅标记已读
        if (TextUtils.isEmpty(messageEntity.url)) {
            MessageManager.setReadStatus(messageEntity)
        }
        return imageDialog
    }
}

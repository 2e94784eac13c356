/*
 * Wraps an Android Dialog whose look and behavior come from a Builder, which collects style,
 * texts, callback, cancelability and an overlay flag, then passes itself to the constructor
 * through build. The constructor copies the text settings and then either uses a caller-supplied
 * view or inflates one of two layouts. Setting a negative label selects the two-button layout, and
 * each button dismisses the dialog before notifying the callback. show walks the context chain to
 * an Activity and does nothing if that activity is finishing.
 */
package com.zalnerex.launcher.common.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.support.annotation.StyleRes
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
import android.widget.Button
import android.widget.TextView
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.util.DialogUtil

class CustomDialog(context: Context, val builder: Builder) {

    private val dialog: Dialog
    private val message: CharSequence?
    private val messageGravity: Int
    private val positive: String?
    private val negative: String?
    private val title: String?

    init {
        dialog = Dialog(context, builder.style)
        message = builder.message
        messageGravity = builder.messageGravity
        positive = builder.positive
        negative = builder.negative
        title = builder.title
        // The property copies above must come first, because createView reads message, positive,
        // negative and title.
        val view = when (builder.custom) {
            null -> createView(context, builder.callback)
            else -> builder.custom
        }
        dialog.setContentView(view)
        // On API 26 (O) and above the window gets TYPE_APPLICATION_OVERLAY; below that it gets
        // TYPE_SYSTEM_ALERT, and in both cases it is centered.
        if (builder.applicationOverlay)
            dialog.window?.apply {
                if (VERSION.SDK_INT >= VERSION_CODES.O) setType(TYPE_APPLICATION_OVERLAY) else setType(TYPE_SYSTEM_ALERT)
                setGravity(Gravity.CENTER)
            }
        // Builder defaults cancelable to false, so back and outside touches do not close the
        // dialog unless it is enabled.
        dialog.setCancelable(builder.cancelable)
    }

    private fun createView(context: Context, callback: DialogUtil.BaseCallBack?): View {
        val ll_content_view: View
        var titleSplitLine: View? = null
        val tv_message: TextView
        val btn_sure: Button
        val btn_cancel: Button?
        val tv_title: TextView
        // A non-null negative picks the two-button layout; DialogFactory sets one, so its dialog
        // gets both buttons.
        if (negative != null) {
            ll_content_view = View.inflate(context, R.layout.dialog_sure_cancle, null)
            tv_message = ll_content_view.findViewById(R.id.dialog_message)
            btn_sure = ll_content_view.findViewById(R.id.dialog_sure_btn)
            btn_cancel = ll_content_view.findViewById(R.id.dialog_cancel_btn)
            tv_title = ll_content_view.findViewById(R.id.dialog_title)
            // Only this layout supplies the title split line, so in the single-button case it
            // stays null and the safe call at the title step does nothing.
            titleSplitLine = ll_content_view.findViewById(R.id.dialog_title_split_line)

        } else {
            ll_content_view = View.inflate(context, R.layout.dialog_sure, null)
            tv_message = ll_content_view.findViewById(R.id.dialog_message)
            btn_sure = ll_content_view.findViewById(R.id.dialog_sure_btn)
            btn_cancel = null
            tv_title = ll_content_view.findViewById(R.id.dialog_title)
        }

        // When no message was set, the layout's own text and gravity remain, because gravity is
        // applied only together with a message.
        message?.let {
            tv_message.gravity = messageGravity
            tv_message.text = it
        }
        negative?.let {
            btn_cancel?.text = it
        }

        positive?.let {
            btn_sure.text = it
        }
        title?.let {
            // The title and its split line are made visible only when a title was supplied.
            tv_title.visibility = View.VISIBLE
            tv_title.text = it
            titleSplitLine?.visibility = View.VISIBLE
        }

        // The dialog is dismissed only if still showing, while the callback runs on every click.
        btn_sure.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            callback?.onPositive()
        }

        btn_cancel?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            callback?.onNegative()
        }
        return ll_content_view
    }

    fun show() {
        // Dialog usually wraps the given context, so a plain Activity check would miss it and the
        // wrapper chain is unwrapped instead.
        val context = findActivity(dialog.context)
        // With no Activity in the chain, such as an application context used with the overlay
        // flag, the dialog is still shown.
        if (context != null && context.isFinishing) {
            XHLog.e("Error[Ab] ", "Activity isFinishing return it!")
            return
        }
        dialog.show()
    }

    fun dismiss() {
        dialog.dismiss()
    }

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        // Activity is itself a ContextWrapper, so it is caught inside the loop, and the first
        // context that is not a wrapper ends the search with null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    class Builder {

        @StyleRes
        internal var style = R.style.TransparentDialog
        internal var cancelable: Boolean = false
        internal var message: CharSequence? = null
        internal var applicationOverlay: Boolean = false
        internal var messageGravity: Int = Gravity.CENTER
        internal var positive: String? = null
        internal var negative: String? = null
        internal var title: String? = null
        internal var callback: DialogUtil.BaseCallBack? = null
        internal var custom: View? = null

        fun style(@StyleRes style: Int): Builder = this.apply { this.style = style }

        fun cancelable(cancelable: Boolean): Builder = this.apply { this.cancelable = cancelable }

        /**
         * Gravity is stored with the message and resets to center unless given.
         */
        fun message(message: CharSequence,
                    gravity: Int = Gravity.CENTER): Builder = this.apply {
            this.message = message
            this.messageGravity = gravity
        }

        fun applicationOverlay(applicationOverlay: Boolean = true): Builder = this.apply { this.applicationOverlay = applicationOverlay }

        /**
         * Called with no argument, this stores a default label.
         */
        fun positive(positive: String = "确定"): Builder = this.apply { this.positive = positive }

        fun negative(negative: String = "取消"): Builder = this.apply { this.negative = negative }

        fun title(title: String): Builder = this.apply { this.title = title }

        /**
         * A custom view skips createView entirely, so message, title, labels and callback have no
         * effect.
         */
        fun custom(custom: View): Builder = this.apply { this.custom = custom }

        fun callback(callback: DialogUtil.BaseCallBack): Builder = this.apply { this.callback = callback }

        fun build(context: Context): CustomDialog = CustomDialog(context, this)
    }
}

/*
 * Shows one floating banner for an XhNotification as an overlay window, and removes it on a tap,
 * an upward fling, a timeout or a cancel by id. notify and cancel post their work to a main-looper
 * handler, so all changes to mContentView and mDatas run on the main thread in the order they were
 * posted. Each notify first removes any banner still showing, then fills a newly inflated layout,
 * adds it to the window manager and schedules the timed removal. The gesture detector reads mDatas
 * to decide what a tap launches and whether the banner then closes.
 */
package com.zalnerex.launcher.common.util.notification

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.xh.view.util.DisplayUtil
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.provider.utils.notification.XhNotification

import kotlin.jvm.JvmStatic

class BannerNotification {

    companion object {
        /**
         * Set lazily by getInstance, which checks it once before taking the class lock and again
         * inside it.
         */
        private var mNotification: BannerNotification? = null

        @JvmStatic
        fun getInstance(): BannerNotification =
                mNotification ?: synchronized(BannerNotification::class.java) {
                    mNotification ?: BannerNotification().also {
                        mNotification = it
                    }
                }
    }

    private val context = BaseApplication.mContext
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Non-null from setContent until removeContentView clears it, which makes the next setContent
     * inflate a fresh view.
     */
    private var mContentView: View? = null
    /**
     * The notification now shown: cancel compares its id, and tap handling reads its intent,
     * intentType and isAutoCancel.
     */
    private var mDatas: XhNotification? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * show removes this runnable before posting it again, so only the latest banner's timer is
     * pending.
     */
    private val runnable = Runnable { removeContentView() }

    /**
     * Passing handler makes the detector run its timed callbacks on the main looper.
     */
    private val gd = GestureDetector(context, object : OnGestureListenerAdapter() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            // needCancel stays true when mDatas is null, so a tap with no data still removes the
            // banner.
            var needCancel = true
            mDatas?.let {
                LogUtils.i("Log[Lc] ","banner通知被点击:mIntentType = ${it.intentType}")
                if (it.intent != null) {
                    // 0：启动Activity，1：发送广播
                    when (it.intentType) {
                        // Failures such as no matching activity are logged and swallowed, and the
                        // auto-cancel check still runs.
                        0 -> {
                            try {
                                context.startActivity(it.intent)
                            } catch (e: Exception) {
                                LogUtils.e("Log[Lc] ","banner通知点击跳转出错")
                            }
                        }
                        // Any other intentType sends nothing but still reaches the auto-cancel
                        // check.
                        1 -> {
                            context.sendBroadcast(it.intent)
                        }
                    }
                }
                // When isAutoCancel is false, the banner stays up after a tap.
                needCancel = it.isAutoCancel
            }
            if (needCancel) {
                removeContentView()
            }
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // A negative velocityY is an upward fling, which dismisses the banner. The method
            // returns false in every case.
            if (velocityY < 0) {
                removeContentView()
            }
            return false
        }
    }, handler)

    /**
     * Removing first means at most one banner is attached at a time, and the new data replaces the
     * old.
     */
    fun notify(data: XhNotification) {
        handler.post {
            LogUtils.d("展示banner通知：${data}")
            removeContentView()
            setContent(data)
            show(data.duration)
        }
    }

    fun cancel(id: Int) {
        handler.post {
            // Removes only when the shown banner has this id, so cancelling a replaced or
            // dismissed notification does nothing.
            if (mDatas != null && mDatas!!.id == id) {
                removeContentView()
            }
        }
    }

    /**
     * 展示提示
     * @param showTime Long毫秒值，生命周期，最小值为3000，当值为Long.MAX_VALUE时一直展示
     */
    private fun show(showTime: Long) {
        showImmediately()
        handler.removeCallbacks(runnable)
        // Long.MAX_VALUE keeps the banner until a tap, fling or cancel. Other values are raised to
        // at least 3000 ms: 1000 shows for 3000 ms, and 5000 shows for 5000 ms.
        if (isAutoClose(showTime)) {
            handler.postDelayed(runnable, amendTime(showTime))
        }
    }

    private fun showImmediately() {
        try {
            // If addView throws, for example without overlay permission, the error is only logged
            // and mContentView stays set. The later removal failure is caught in
            // removeContentView.
            windowManager.addView(mContentView, getLayoutParams(windowManager, XhBaseApplication.mContext))
        } catch (e: Exception) {
            LogUtils.d("添加view错误：$e")
        }
    }

    private fun getLayoutParams(windowManager: WindowManager, context: Context): WindowManager.LayoutParams {
        //获取屏幕宽度
        val screenWidth = Point().apply {
            windowManager.defaultDisplay.getSize(this)
        }.x

        return WindowManager.LayoutParams().apply {
            // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older versions use
            // TYPE_SYSTEM_ALERT.
            type = if (android.os.Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT //use alert-window
            /**
             * 判断这个的目的是为了活通知view上滑、下滑事件，如果notification布局中存在输入框
             * 切不能触碰到输入框，不然会将键盘吞掉，不显示键盘，所以此时需要加上FLAG_NOT_TOUCH_MODAL
             * 这样后面的window就可以参与到点击事件了
             */
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            format = PixelFormat.TRANSLUCENT // 设置图片格式，效果为背景透明

            // Trims 56dp from each side, then adds 46 px back. If dp2px returns 112 on a 1080 px
            // wide screen, the width is 1080 - 224 + 46 = 902 px.
            width = screenWidth - DisplayUtil.dp2px(context, 56f) * 2 + 46

            height = WindowManager.LayoutParams.WRAP_CONTENT
            windowAnimations = R.style.windowAnimation //设置进入退出动画效果
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }

    }

    private fun removeContentView() {
        // With no view there is nothing to detach, but the data is still cleared, so cancel and
        // taps find nothing.
        mContentView ?: run { mDatas = null; return }
        try {
            // Detaches at once rather than on a later pass. A failure, such as a view that was
            // never added, is logged, and finally clears both fields anyway.
            windowManager.removeViewImmediate(mContentView)
        } catch (e: Exception) {
            LogUtils.d("view已被移除")
        } finally {
            mContentView = null
            mDatas = null
        }
    }

    private fun setContent(datas: XhNotification) {
        // Called from notify right after removeContentView, so this is null there and each banner
        // gets a new view.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(context).inflate(R.layout.common_notification_banner, null)
        }
        // 设置触摸事件
        mContentView!!.setOnTouchListener { _, event ->
            gd.onTouchEvent(event)
            // Returning true consumes every event, so the detector sees the whole gesture even
            // though onDown returns false.
            true
        }
        mDatas = datas
        //设置icon
        val imageView: ImageView = mContentView!!.findViewById(R.id.ivIcon)
        imageView.setImageBitmap(datas.smallIconBitmap)

        //设置通知应用名称
        val appName: TextView = mContentView!!.findViewById(R.id.tvAppName)
        appName.text = datas.appName

        //设置标题
        val title: TextView = mContentView!!.findViewById(R.id.tvTitle)
        title.text = datas.title

        //设置内容
        val content: TextView = mContentView!!.findViewById(R.id.tvContent)
        content.text = datas.content
    }

    //修正展示时间，最小值为3000
    private fun amendTime(showTime: Long): Long = if (showTime < 3000) 3000 else showTime

    private fun isAutoClose(showTime: Long): Boolean = showTime != Long.MAX_VALUE


    /**
     * No-op defaults, so the detector's listener overrides only onSingleTapUp and onFling.
     */
    open class OnGestureListenerAdapter : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent?): Boolean = false
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean = false
        override fun onShowPress(e: MotionEvent?) {}
        override fun onSingleTapUp(e: MotionEvent?): Boolean = false
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean = false
        override fun onLongPress(e: MotionEvent?) {}
    }
}

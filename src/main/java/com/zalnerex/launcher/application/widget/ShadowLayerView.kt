/*
 * Draws a bitmap with a soft drop shadow. setImageBitmap scales the bitmap to the measured size
 * less the padding. onDraw paints the bitmap's blurred, tinted alpha mask a few pixels lower, then
 * draws the bitmap over it. The scaled size comes from onMeasure, so setting a bitmap only takes
 * effect once the view has been measured.
 */
package com.zalnerex.launcher.application.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.View
import kotlin.math.ceil
import kotlin.math.max

class ShadowLayerView : View {
    private val paint: Paint = Paint()
    private val padding = 30f
    private var bitmap: Bitmap? = null
    private var bmpWidth: Int = 0
    private var bmpHeight: Int = 0

    private val normalBlurMaskFilter = BlurMaskFilter(15f, BlurMaskFilter.Blur.NORMAL)

    init {
        // Uses a software layer because BlurMaskFilter is not applied under hardware-accelerated
        // drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#0F486E")
        // Set after the color, since assigning the color also replaces alpha; 0x21 is 33 of 255,
        // about 13% opacity.
        paint.alpha = 0x21
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For a 200 x 120 spec the bitmap is 170 x 90; max(..., 0) keeps it at zero when the spec
        // is under 30.
        bmpWidth = max(
            MeasureSpec.getSize(widthMeasureSpec) - ceil(padding.toDouble()).toInt(),
            0
        )
        bmpHeight = max(
            MeasureSpec.getSize(heightMeasureSpec) - ceil(padding.toDouble()).toInt(),
            0
        )
    }

    fun setImageBitmap(bmp: Bitmap) {
        // Runs later on the UI thread. If no measure has happened yet, the sizes are still 0, and
        // createScaledBitmap rejects zero width or height, so the bitmap is not set then.
        post {
            if (bmpWidth <= 0 || bmpHeight <= 0) return@post
            bitmap = Bitmap.createScaledBitmap(bmp, bmpWidth, bmpHeight, true)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        bitmap?.apply {
            paint.maskFilter = normalBlurMaskFilter
            // extractAlpha() yields a mask-only bitmap that takes the paint's color, alpha and
            // blur. It is drawn at y 12, 7 px below the image at y 5, so it shows as the shadow;
            // both are 15 px from the left.
            canvas?.drawBitmap(extractAlpha(), padding * 0.5f, 12f, paint)
            canvas?.drawBitmap(this, padding * 0.5f, 5f, null)
        }
    }

    private fun getShadowBmp(source: Bitmap, radiu: Float): Bitmap {
        val targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(targetBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
        val srcRect = Rect(0, 0, source.width, source.height)
        val rectF = RectF(srcRect)
        canvas.drawARGB(0, 0, 0, 0)
        // 先画个圆角矩形
        canvas.drawRoundRect(rectF, radiu, radiu, paint)
        // 利用 setXfermode() 设置图形相交处的模式
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // 没有设置xfermode这里会覆盖掉之前的绘制
        canvas.drawBitmap(source, srcRect, srcRect, paint)
        return targetBitmap
    }
}

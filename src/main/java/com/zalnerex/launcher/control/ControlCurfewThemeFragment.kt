/*
 * Shows a moon image with its top strip and right strip cut away. The layout is inflated in
 * onCreateView, and onViewCreated then swaps in the cropped bitmap. If cropping fails, the
 * layout's own image stays in place.
 */
package com.zalnerex.launcher.control

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zalnerex.launcher.common.base.AbsFragment

class ControlCurfewThemeFragment : AbsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.control_curfew_theme_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bitmap = clipMoon()
        // A null result, whether from a decode failure or a crop larger than the image, leaves the
        // ImageView as the layout defined it.
        if (bitmap != null) {
            requireView().findViewById<ImageView>(R.id.controlCurfewThemeMoon).setImageBitmap(bitmap)
        }
    }

    // Cuts the top and right edges off the moon image; returns null if decoding or cropping fails.
    private fun clipMoon(): Bitmap? {
        try {
            val originBmp: Bitmap = BitmapFactory.decodeResource(resources,
                    R.mipmap.control_curfew_theme_moon,
                    BitmapFactory.Options().apply {
                        outWidth = getDimen(R.dimen.dp_346)
                        outHeight = getDimen(R.dimen.dp_346)
                    })
            // The right edge is removed by shrinking the width while the crop still starts at x =
            // 0. For example, with a 400×400 decode, 88 and 138: width 312, height 262, rows 138
            // to 399.
            val clippedWidth = originBmp.width - getDimen(R.dimen.dp_88)
            val clippedHeight = originBmp.height - getDimen(R.dimen.dp_138)
            val startY = getDimen(R.dimen.dp_138)
            // If the offsets exceed the decoded size, createBitmap throws instead of clamping. The
            // catch below turns that into null.
            return Bitmap.createBitmap(originBmp, 0, startY, clippedWidth, clippedHeight, null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}

/*
 * Displays two QR codes built by QrUtil, one encoding the device id and one the WLAN MAC address,
 * under a toolbar whose back arrow calls onBackPressed.
 */
package com.zalnerex.launcher.user.qrcode.ui.impl

import android.graphics.Bitmap
import android.os.Bundle

import com.xh.view.util.DisplayUtil
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.util.NetworkUtil
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.qrcode.QrUtil

import kotlinx.android.synthetic.main.activity_qr.*

/**
 * @desc: 二维码
 */
class QrCodeActivity : AbsActivity() {

    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_qr)
        // 设备Id
        ivDeviceId.setImageBitmap(createBitmapByString(BaseApplication.getInstance().deviceId_2))
        // mac地址
        ivMacNum.setImageBitmap(createBitmapByString(NetworkUtil.getWLANMacAddress()))
        toolbar.setNavigationIcon(R.drawable.bg_head_left_back_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun createBitmapByString(strId: String?): Bitmap? {
        // 320 dp is converted to pixels so both codes keep the same on-screen size across
        // densities; a null input is encoded as an empty string.
        val dimen = DisplayUtil.dp2px(this, 320f)
        return QrUtil.createBitmap(strId ?: "", dimen, dimen)
    }
}

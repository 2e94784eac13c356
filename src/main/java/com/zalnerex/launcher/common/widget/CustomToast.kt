/*
 * Shows toasts with the BaseApplication instance, so callers need no context; errors show long,
 * plain messages show short.
 */
package com.zalnerex.launcher.common.widget

import com.xh.view.ToastUtil
import com.zalnerex.launcher.common.base.BaseApplication

import kotlin.jvm.JvmStatic

object CustomToast {

    @JvmStatic
    fun showErrorToast(msg: String?) {
        ToastUtil.showLong(BaseApplication.getInstance(), msg, true)
    }

    @JvmStatic
    fun showErrorToast(resId: Int) {
        ToastUtil.showLong(BaseApplication.getInstance(), resId, true)
    }

    @JvmStatic
    fun showToast(msg: String?) {
        ToastUtil.showShort(BaseApplication.getInstance(), msg, true)
    }
}

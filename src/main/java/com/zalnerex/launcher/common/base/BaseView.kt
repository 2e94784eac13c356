/*
 * Declares the screen contract built on IBaseView: toasts and errors from resource ids or text,
 * starting and finishing screens, and dimension, string and context lookups.
 */
package com.zalnerex.launcher.common.base

import android.content.Context

import com.xh.xhcore.common.base.IBaseView

interface BaseView : IBaseView {

    /**
     * 显示吐丝
     */
    fun showToast(res: Int)

    fun showError(res: Int)

    fun showError(errorMsg: String?)

    /**
     * 启动界面
     */
    fun startAct(cls: Class<*>, isFinish: Boolean = false)

    fun finish()

    fun getDimen(id: Int) : Int

    fun getString(id: Int): String

    fun getStringArray(id: Int): Array<String>

    fun getContextCompat(): Context?

    fun showProgress(res: Int)

}

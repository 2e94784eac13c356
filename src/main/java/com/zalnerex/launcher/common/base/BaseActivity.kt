/*
 * Base activity that sets the status bar style on creation and builds the content view either
 * inside a HeadWidget title bar or through the parent's default. It routes the BaseView calls for
 * progress, toasts, errors and navigation to a LoadingDialog, CustomToast and ActivityUtil. The
 * LoadingDialog is created in setXHContentView and cleared in onDestroy, so progress calls made
 * before the content view is set, or after destruction, do nothing. Subclasses change the
 * behaviour by overriding isFullScreen, getStatusBarColor, isNeedHeadView and createLoadingView.
 */
package com.zalnerex.launcher.common.base

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager

import com.xh.xhcore.common.base.XhBaseActivity
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.config.DensityAdaptationMode
import com.xh.xhcore.common.config.XHAppConfigProxy
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.util.ActivityUtil
import com.zalnerex.launcher.common.util.ViewUtil
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.HeadWidget
import com.zalnerex.launcher.common.widget.loading.LoadingDialog
import com.zalnerex.launcher.common.widget.loading.LoadingView

@Deprecated("")
abstract class BaseActivity<V, P : XhBasePresenter<V>> : XhBaseActivity<V, P>(), BaseView {
    var loadingWidget: LoadingDialog? = null

    /**
     * Only assigned when isNeedHeadView returns true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mHeadWidget: HeadWidget

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 21 and later, full-screen mode lets content draw under a transparent status bar,
        // and otherwise the bar is tinted. On API 19 and 20 only the translucent flag is set, and
        // older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isFullScreen()) {
                // 内容延伸到状态栏下方
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                window.statusBarColor = getStatusBarColor()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    protected open fun isFullScreen() = false

    protected open fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.dark_blue)
    }

    protected override fun setXHContentView() {
        // Created before the layout is chosen, so the dialog exists whichever branch runs.
        loadingWidget = LoadingDialog(this, createLoadingView())
        if (isNeedHeadView()) {
            // Wraps the subclass layout (layoutResId) inside the head widget and shows the
            // combined view instead of the plain layout.
            mHeadWidget = HeadWidget(this, layoutResId)
            setContentView(mHeadWidget.contentView)
        } else {
            super.setXHContentView()
        }
    }

    protected open fun isNeedHeadView(): Boolean = true

    override fun isLauncherActivity(): Boolean = true

    /**
     * 创建加载view
     */
    open fun createLoadingView(): LoadingView = LoadingView.createHorizontalLoading(this).also {
        it.setTextColor(ContextCompat.getColor(it.context, R.color.white))
    }

    override fun onDestroy() {
        loadingWidget?.dismiss()
        loadingWidget = null
        super.onDestroy()
    }

    override fun hideProgress() {
        super.hideProgress()
        loadingWidget?.dismiss()
    }

    /**
     * Only the first string is used as the label; with no arguments the dialog keeps whatever text
     * it last had.
     */
    override fun showProgress(vararg args: String) {
        loadingWidget?.run {
            if (!args.isNullOrEmpty()) {
                setText(args[0])
            }
            show()
        }
    }

    override fun showProgress(resId: Int) {
        showProgress(getString(resId))
    }

    override fun showToast(resId: Int) {
        showToast(getString(resId))
    }

    override fun showToast(content: String?) {
        CustomToast.showToast(XHStringUtil.null2Length0(content))
    }

    override fun showError(resId: Int) {
        showError(getString(resId))
    }

    override fun showError(message: String?) {
        CustomToast.showErrorToast(XHStringUtil.null2Length0(message))
    }

    override fun startAct(cls: Class<*>, isFinish: Boolean) {
        ActivityUtil.startActivity(this, cls, isFinish)
    }

    override fun getContextCompat(): Context {
        return this
    }

    override fun getDimen(resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return resources.getStringArray(resId)
    }

    /**
     * The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller uses
     * the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(@IdRes resId: Int): T {
        return ViewUtil.findView(this, resId) as T
    }

    /**
     * 重置适配方式,适配model后Activity恢复
     */
    fun resetDensityAdaptation() {
        val instance = XHAppConfigProxy.getInstance()
        val densityConfigBuilder = instance.densityConfigBuilder
        // Only the width-based adaptation mode is undone; other modes leave the density untouched.
        if (densityConfigBuilder.densityAdaptationMode === DensityAdaptationMode.ADAPTATION_MODE_WIDTH) {
            DensityUtil.setDefault(this)
        }
    }
}

/*
 * Base fragment that builds its root view once, optionally wrapped in a HeadWidget, and binds
 * ButterKnife to it. It attaches the presenter each time the view is created and detaches it when
 * the view is destroyed. BaseView calls for toasts, errors, progress and navigation go to
 * CustomToast, a LoadingDialog and the host activity. Because mRootView is cached, a later
 * onCreateView with a container returns the same view tree instead of inflating it again.
 */
package com.zalnerex.launcher.common.base

import android.content.Context
import android.os.Bundle
import android.support.annotation.IdRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.xh.xhcore.common.base.XhBaseFragment
import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.util.ActivityUtil
import com.zalnerex.launcher.common.util.ViewUtil
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.common.widget.HeadWidget
import com.zalnerex.launcher.common.widget.loading.LoadingDialog

abstract class BaseFragment<V, P : XhBasePresenter<V>> : XhBaseFragment<V, P>(), BaseView {
    var loadingWidget: LoadingDialog? = null
    var mHeadWidget: HeadWidget? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A cached root is removed from the container before it is returned again; with no
        // container, the view is built anew and ButterKnife binds it again.
        if (mRootView != null && container != null) {
            container.removeView(mRootView)
        } else {
            if (isNeedHeadView()) {
                mHeadWidget = HeadWidget(activity, layoutId())
                mRootView = mHeadWidget!!.contentView
            } else {
                mRootView = inflater.inflate(layoutId(), container, false)
            }
            ButterKnife.bind(this, mRootView)
            // No dialog is made when the fragment has no activity, so progress calls then only
            // reach the parent class.
            activity?.let {
                loadingWidget = LoadingDialog(it)
            }
        }
        // Runs on every call, including when the cached root is reused, and pairs with detach in
        // onDestroyView.
        presenter.attach(this)
        return mRootView
    }

    protected open fun isNeedHeadView(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getBundleData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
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

    override fun hideProgress() {
        super.hideProgress()
        loadingWidget?.dismiss()
    }

    override fun showProgress(vararg args: String) {
        // Unlike the activity version, the parent's progress handling runs first, before the
        // dialog is shown.
        super.showProgress()
        loadingWidget?.run {
            if (!args.isNullOrEmpty()) {
                setText(args[0])
            }
            show()
        }
    }

    override fun onDestroy() {
        loadingWidget?.dismiss()
        super.onDestroy()
    }

    override fun showProgress(resId: Int) {
        showProgress(getString(resId))
    }

    override fun startAct(cls: Class<*>, isFinish: Boolean) {
        ActivityUtil.startActivity(activity, cls, isFinish)
    }

    override fun finish() {
        // Finishes the host activity, not just this fragment, and does nothing when the fragment
        // is detached.
        activity?.finish()
    }

    override fun getContextCompat(): Context? {
        return context
    }

    override fun getDimen(resId: Int): Int {
        return resources.getDimensionPixelSize(resId)
    }

    override fun getStringArray(resId: Int): Array<String> {
        return resources.getStringArray(resId)
    }

    @Suppress("UNCHECKED_CAST")
    fun <R : View> findView(@IdRes resId: Int): R {
        return ViewUtil.findView(mRootView, resId) as R
    }

    @Suppress("UNCHECKED_CAST")
    fun <R : View> findView(view: View, @IdRes resId: Int): R {
        return ViewUtil.findView(view, resId) as R
    }
}

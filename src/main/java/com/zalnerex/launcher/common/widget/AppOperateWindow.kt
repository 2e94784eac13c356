/*
 * Shows a full-screen bottom popup that clears data for, or uninstalls, the app named by
 * packageName, gated by that app's configured permission. A button tap checks the permission and
 * asks for confirmation. The work then runs on the IO scheduler while the popup shows a progress
 * message and the backdrop stops dismissing. When the work ends or fails, the callback hears the
 * end, the buttons come back and the popup closes. Set packageName before a tap, since both
 * buttons read it at click time.
 */
package com.zalnerex.launcher.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView

import com.zalnerex.launcher.common.constants.AppPermission
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.RootSysProcess
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.ViewUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.common.util.plugins.rx.MySingleObserver
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.log.ClientLogManager
import com.zaze.utils.AppUtil
import com.zaze.utils.ZCommand
import com.zaze.utils.ZOnClickHelper
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class AppOperateWindow(context: Context) {

    /**
     * Sized MATCH_PARENT both ways with clipping disabled, so the backdrop view covers the whole
     * screen and catches taps outside the bottom layout.
     */
    private val popupWindow: PopupWindow
    private lateinit var appOperateProgressLayout: View
    private lateinit var appOperateMsgTv: TextView
    private lateinit var appOperateClearDataBtn: Button
    private lateinit var appOperateDeleteBtn: Button
    private lateinit var appOperateBottomLayout: View
    private lateinit var appOperateBgView: View
    /**
     * Read when a button is tapped, not when the popup is shown; a null or empty value makes a
     * permitted tap just dismiss.
     */
    var packageName: String? = null

    var callback: OperateCallback? = null

    init {
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.window_app_operate, null)
        appOperateProgressLayout = ViewUtil.findView(contentView, R.id.app_operate_progress_layout)
        appOperateMsgTv = ViewUtil.findView(contentView, R.id.app_operate_msg_tv)
        appOperateClearDataBtn = ViewUtil.findView(contentView, R.id.app_operate_clear_data_btn)
        appOperateDeleteBtn = ViewUtil.findView(contentView, R.id.app_operate_delete_btn)
        appOperateBottomLayout = ViewUtil.findView(contentView, R.id.app_operate_bottom_layout)
        appOperateBgView = ViewUtil.findView(contentView, R.id.app_operate_bg_view)

        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.isClippingEnabled = false
        popupWindow.contentView.fitsSystemWindows = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = false

        // Clearing is allowed only when an app config exists and its permission code is CLEAR_ONLY
        // or CLEAR_AND_DELETE; a missing config counts as not allowed, so the user gets a toast
        // and the popup closes.
        ZOnClickHelper.setOnClickListener(appOperateClearDataBtn, View.OnClickListener {
            val app = ModelFactory.appModel.getAppConfig(packageName)
            if (app != null && (AppPermission.CLEAR_ONLY.code == app.permission || AppPermission.CLEAR_AND_DELETE.code == app.permission)) {
                // The config lookup comes first, so with no package set the tap either toasts (no
                // config) or simply dismisses.
                if (TextUtils.isEmpty(packageName)) {
                    dismiss()
                } else {
                    showClearDialog(context, packageName!!)
                }
            } else {
                CustomToast.showToast(context.getString(R.string.tip_could_not_clear))
                dismiss()
            }
        })

        ZOnClickHelper.setOnClickListener(appOperateDeleteBtn, View.OnClickListener {
            val app = ModelFactory.appModel.getAppConfig(packageName)
            // Same gate as clearing, but with DELETE_ONLY or CLEAR_AND_DELETE.
            if (app != null && (AppPermission.DELETE_ONLY.code == app.permission || AppPermission.CLEAR_AND_DELETE.code == app.permission)) {
                if (TextUtils.isEmpty(packageName)) {
                    dismiss()
                } else {
                    showDeleteDialog(context, packageName!!)
                }
            } else {
                CustomToast.showToast(context.getString(R.string.tip_could_not_delete))
                dismiss()
            }

        })

        // showProgress removes this listener and hideProgress puts it back, so the popup cannot be
        // closed while an operation runs.
        appOperateBgView.setOnClickListener {
            //点击空白处隐藏
            dismiss()
        }
    }

    private fun showClearDialog(context: Context, packageName: String) {
        // Cancelling leaves the popup open; only the positive button logs the clear and starts it.
        // The package name is passed as the default for the displayed app name.
        DialogUtil.showCancelDialog(
                context,
                ZStringUtil.format("是否清除%s相关数据", ApplicationManager.getAppNameHasDefault(packageName, packageName)),
                object : DialogUtil.BaseCallBack() {
                    override fun onPositive() {
                        ClientLogManager.writeClearDataLog(packageName)
                        clear(packageName)
                    }
                }
        )
    }

    private fun showDeleteDialog(context: Context, packageName: String) {
        // An app that is not installed gets an error toast and the popup closes with no
        // confirmation.
        if (ApplicationManager.isAppInstalled(packageName)) {
            DialogUtil.showCancelDialog(context,
                    ZStringUtil.format("是否卸载应用%s", ApplicationManager.getAppNameHasDefault(packageName, packageName)),
                    object : DialogUtil.BaseCallBack() {
                        override fun onPositive() {
                            ClientLogManager.writeDeleteAppLog(packageName)
                            delete(packageName)
                        }
                    }
            )
        } else {
            CustomToast.showErrorToast("应用未安装")
            dismiss()
        }
    }

    private fun showProgress(msg: String?) {
        appOperateBgView.setOnClickListener(null)
        appOperateProgressLayout.visibility = View.VISIBLE
        appOperateMsgTv.text = msg
        appOperateBottomLayout.visibility = View.GONE
    }

    private fun hideProgress() {
        appOperateBgView.setOnClickListener {
            //点击空白处隐藏
            dismiss()
        }
        appOperateProgressLayout.visibility = View.GONE
        appOperateMsgTv.text = ""
        appOperateBottomLayout.visibility = View.VISIBLE
    }

    /**
     * Resets to the button state on every call; a null parent or an already showing popup skips
     * the showing itself.
     */
    fun show(parentView: View?) {
        hideProgress()
        if (parentView != null && !popupWindow.isShowing) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        }
    }

    fun dismiss() {
        hideProgress()
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    private fun delete(packageName: String) {
        // Progress and the start callback come first on the calling thread; the uninstall runs on
        // the IO scheduler and its result is handled on the main thread.
        onDeleteStart()

        Observable.fromCallable {
            val context: Context = XhApplication.getInstance()
            // System apps go through RootSysProcess, whose Boolean becomes the result; any other
            // app is uninstalled through BaseProcessorCompat and always yields false.
            if (AppUtil.isSystemApp(context, packageName)) {
                RootSysProcess.unInstallSystemApp(packageName)
            } else {
                BaseProcessorCompat.getInstance().unInstallApk(packageName)
                false
            }
        }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success, error or disposal, so the end callback always
                    // follows the start and the popup always closes.
                    onDeleteEnd()
                    dismiss()
                }.subscribe(object : MyObserver<Boolean>() {
                    override fun onNext(result: Boolean) {
                        super.onNext(result)
                        // Only a true result from the system-app path leads to ZCommand.reboot();
                        // a normal app yields false, so there is no reboot.
                        if (result) {
                            ZCommand.reboot()
                        }
                    }
                })
    }

    private fun onDeleteStart() {
        showProgress("正在删除应用, 请稍后...")
        if (callback != null) {
            callback!!.onDeleteStart()
        }
    }

    private fun onDeleteEnd() {
        hideProgress()
        if (callback != null) {
            callback!!.onDeleteEnd()
        }
    }

    private fun clear(packageName: String) {
        onClearStart()
        // Always emits true; the value is not inspected here, the observer only ends the chain.
        Single.fromCallable {
            RootSysProcess.clearAllData(packageName)
            // One specific package also has its network settings reset after its data is cleared,
            // on the same background thread.
            if ("com.zhitongyun.wifimanager" == packageName) {
                //恢复网络设置
                PolicyManager.wifiPolicyProxy.resetNetworkSetting()
            }
            true
        }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    onClearEnd()
                    dismiss()
                }.subscribe(MySingleObserver())
    }

    private fun onClearStart() {
        showProgress("正在清除数据, 请稍后...")
        if (callback != null) {
            callback!!.onClearStart()
        }
    }

    private fun onClearEnd() {
        hideProgress()
        if (callback != null) {
            callback!!.onClearEnd()
        }
    }

    /**
     * Each operation gives a start and an end call; the end call comes from doFinally, so it
     * arrives even when the work fails.
     */
    interface OperateCallback {
        fun onDeleteStart()
        fun onDeleteEnd()
        fun onClearStart()
        fun onClearEnd()
    }

}

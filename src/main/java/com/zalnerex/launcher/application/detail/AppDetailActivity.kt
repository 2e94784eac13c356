/*
 * Shows one app's name, version, icon, used space and clearable space, and lets the user clear its
 * data, with all loading and clearing done by AppDetailViewModel. init sets the layout, subscribes
 * the views to the view model's LiveData, then reads the package name extra and starts the load,
 * so values posted by the load reach views already observing. The clear button's enabled state is
 * recomputed whenever loading or clearing changes, and clicks are forwarded to the view model.
 */
package com.zalnerex.launcher.application.detail

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.setupActionBar
import kotlinx.android.synthetic.main.app_detail_act.*

/**
 * @description 应用详情页，支持 [Intent] 传参，需要提供应用的包名：[AppDetailActivity.PACKAGE_NAME]
 */
class AppDetailActivity : AbsActivity(){
    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }
    private lateinit var viewModel: AppDetailViewModel
    override fun init(savedInstanceState: Bundle?) {
        setContentView(R.layout.app_detail_act)
        window.decorView.setBackgroundColor(Color.parseColor("#F5F9FB"))
        val model = obtainViewModel(AppDetailViewModel::class.java)
        // The enabled state combines loading, clearing and whether clearable data exists, so it is
        // refreshed from both the loading and clearing observers.
        model.dataLoading.observe(this, Observer {
            appDetailClearBtn.isEnabled = model.enableClear()
        })
        model.isClearing.observe(this, Observer {
            appDetailClearBtn.isEnabled = model.enableClear()
            // Any value other than true, null included, is treated as finished: progress is hidden
            // and the completion toast is shown.
            if(it==true){
                progress("正在清理，请稍后···")
            }else{
                progress(false)
                showToast("清理完成")
            }
        })
        model.tipDialog.observe(this, Observer{
            // Null values are ignored; otherwise a dialog is built with this activity as context
            // and shown.
            it?.build(this@AppDetailActivity)?.show()
        })
        model.usedSpace.observe(this, Observer {
            appDetailTotalSpace.text = it
        })
        model.enableClearSpace.observe(this, Observer {
            appDetailClearSpace.text = it
        })
        model.appShortcutData.observe(this, Observer {
            appDetailName.text = it?.name
            appDetailVersion.text = it?.versionName
            // The icon is looked up by package name even when the shortcut is null, passing a null
            // name.
            val bitmap = ApplicationManager.getAppIconHasDefault(it?.packageName)
            appDetailIcon.setImageBitmap(bitmap)
        })
        // Assigned before the extra is read and the click listener is set, both of which use it.
        viewModel = model
        setupActionBar(appDetailToolbar){
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        appDetailToolbar.setNavigationIcon(R.mipmap.back_arrows_grey)
        appDetailToolbar.setNavigationOnClickListener {onBackPressed()  }

        // Without the package name extra no load starts and the views keep their layout defaults.
        intent.extras?.getString(PACKAGE_NAME)?.let {
            viewModel.loadDetail(it)
        }
        appDetailClearBtn.setOnClickListener {
            viewModel.clearData()
        }
    }
    companion object {
        const val PACKAGE_NAME = "package_name"
    }
}

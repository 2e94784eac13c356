/*
 * Screen that lists lockable apps and lets the user change the password or close the lock. init
 * obtains the view model and wires its LiveData observers, binds the layout to it, sets up click
 * handlers, then requests the list, and pull-to-refresh requests it again. Closing goes through a
 * confirm dialog, then the password screen for a result. Only a RESULT_OK reply clears the stored
 * password and finishes.
 */
package com.zalnerex.launcher.applock.locklist

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.databinding.ActivityAppLockListBinding
import com.zalnerex.launcher.applock.unlock.AppLockPasswordActivity
import com.zalnerex.launcher.applock.unlock.AppLockPasswordViewModel
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.control.PopUtil
import com.zalnerex.launcher.router.anno.Router
import kotlinx.android.synthetic.main.activity_app_lock_list.*

@Router(path = "/application/applock/list")
class AppLockListActivity : AbsActivity() {

    private lateinit var viewModel: AppLockListViewModel
    private var adapter: AppLockListAdapter? = null

    override fun getStatusBarColor() = R.color.signature_toolbar

    override fun init(savedInstanceState: Bundle?) {
        // This must run before binding because viewModel is lateinit and is read two lines below,
        // and reading it while unset throws.
        initViewModel()
        val binding:ActivityAppLockListBinding = DataBindingUtil.setContentView(this,R.layout.activity_app_lock_list)
        // Lets the binding observe LiveData referenced from the layout, scoped to this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        initView()
        viewModel.reqFitAppLockList()

    }

    private fun initView() {
        toolbar.setNavigationIcon(com.zalnerex.launcher.user.R.drawable.bg_head_left_back_selector)
        toolbar.setNavigationOnClickListener { finish() }

        flCloseAppLock.setOnClickListener { closeAppLock() }

        flChangePassword.setOnClickListener {
            BuryDetail.onClick(BuryDetail.APPLOCK_CHANGE_PASSWORD)
            // The type extra picks reset mode in the password screen, and no result is awaited
            // here, unlike the close flow.
            startActivity(Intent(this, AppLockPasswordActivity::class.java).apply { putExtra("type", AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD) })
        }

        refreshlayout.setOnRefreshListener { viewModel.reqFitAppLockList() }

        tvRefreshButton.setOnClickListener {
            refreshlayout.setRefreshing(true, true)
        }

        tvAppLockHint.setOnClickListener {
            PopUtil.getSignatureExplain(it,PopUtil.APP_LOCK_EXPLAIN)
        }

        tvHintCloseAppLock.setOnClickListener {
            PopUtil.getSignatureExplain(it,PopUtil.CLOSE_APP_LOCK_EXPLAIN)
        }

    }

    private fun closeAppLock() {
        BuryDetail.onClick(BuryDetail.APPLOCK_CLOSE)

        DialogUtil.showCancelDialog(this, "关闭应用锁后,已加锁的应用将不再受密码保护",object :DialogUtil.BaseCallBack(){
            override fun onPositive() {
                BuryDetail.onClick(BuryDetail.APPLOCK_CLOSE_DIALOG_SURE)
                val intent = Intent(this@AppLockListActivity, AppLockPasswordActivity::class.java).apply { putExtra("type", AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD) }
                // Started for a result so that onActivityResult can tell, by this request code,
                // that the close was confirmed by password.
                this@AppLockListActivity.startActivityForResult(intent, CLOSE_APP_LOCK_PASSWORD_REQUEST_CODE)
            }
        })

    }


    private fun initViewModel() {
        viewModel = obtainViewModel(AppLockListViewModel::class.java)
        viewModel.appLockList.observe(this, Observer {
            // The first emission finds adapter null and runs the fallback that builds it, using an
            // empty list for null data, and attaches the layout manager. Later emissions only swap
            // the data in the existing adapter.
            this.adapter?.setDataList(it) ?: run {
                adapter = AppLockListAdapter(this@AppLockListActivity, it ?: listOf())
                rvCanLockAppList.layoutManager = LinearLayoutManager(this@AppLockListActivity)
                rvCanLockAppList.adapter = adapter
            }
        })

        viewModel.dragLoading.observe(this, Observer {
            // The value is a nullable Boolean, so only an explicit false hides the refresh
            // spinner, while true or null leave it as it is.
            if (false == it) {
                refreshlayout.setRefreshing(false)
            }
        })

        viewModel.errorMessage.observe(this, Observer<String?> {
            showError(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling or failing the password step leaves the password stored and this screen open.
        if(requestCode == CLOSE_APP_LOCK_PASSWORD_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            AppLockUtil.clearAppLockPassword()
            showToast("关闭应用锁成功")
            finish()
        }
    }

    companion object {
        const val CLOSE_APP_LOCK_PASSWORD_REQUEST_CODE = 0x03E9
    }
}

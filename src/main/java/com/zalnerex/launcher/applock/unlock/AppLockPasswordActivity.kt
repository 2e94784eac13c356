/*
 * Runs the app-lock password page: the intent's type extra selects an objective, and
 * AppLockPasswordViewModel holds that objective, the current status and the first input. LiveData
 * observers turn its changes into the title, toasts and, when isFinish fires, an exit that depends
 * on the objective. The view model must be obtained before the intent is read, because the
 * objective is stored on it. A screen-off event, received while registered with EventBus between
 * init and onDestroy, may close the page or send it back to verifying. Back presses record an
 * analytics click before closing, and a successful find-password result switches the page to
 * setting.
 */
package com.zalnerex.launcher.applock.unlock

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.applock.locklist.AppLockListActivity
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.router.anno.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 应用锁密码设置、校验页面
 * 包含输入第一次密码、确认第二次密码，校验密码
 */
@Router(path = "/application/applock/password")
class AppLockPasswordActivity : AbsActivity() {

    /**
     * START_FIND_PASSWORD_PAGE is the request code that AppLockPasswordFragment passes to this
     * activity's startActivityForResult, so the result comes back to onActivityResult below.
     */
    companion object {
        /**
         * 找回密码请求码
         */
        const val START_FIND_PASSWORD_PAGE = 10001
    }

    /**
     * Assigned at the end of initViewModel; any use before that throws, which is why initViewModel
     * runs first in init.
     */
    private lateinit var viewModel: AppLockPasswordViewModel

    /**
     * Returns a color resource id rather than a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.signature_toolbar
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must run before analysisIntent, which writes objectiveType onto the view model.
        initViewModel()
        analysisIntent()
        // This still runs after analysisIntent rejects the type, because finish() there only ends
        // analysisIntent and does not stop init.
        setContentView(R.layout.activity_app_lock_password)

        EventBus.getDefault().register(this)

        initView()
        initStatus()
    }

    private fun initStatus() {
        viewModel.initStatus()
    }

    fun initView() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onBackPressed()
        }
    }

    private fun analysisIntent() {
        // A missing extra yields -1, which falls outside SET_APP_LOCK_PASSWORD..CLOSE_APP_LOCK_PASSWORD
        // and is rejected below.
        val type = intent.getIntExtra("type", -1)
        // 进入目的只允许 SET_APP_LOCK_PASSWORD..CLOSE_APP_LOCK_PASSWORD
        if (AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD > type || AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD < type) {
            // Reached when the type is missing or outside the allowed range; the page is closed
            // without setting objectiveType.
            XHLog.e("Application[Lc] ", "缺少必要参数!")
            showError("缺少必要参数！")
            finish()
            return
        }
        // The value is stored only after the range check passes.
        viewModel.objectiveType = type
    }

    private fun initViewModel() {
        val viewModel = obtainViewModel(AppLockPasswordViewModel::class.java)

        // The emitted value is ignored, so any emission of isFinish runs flowSuccess.
        viewModel.isFinish.observe(this, Observer {
            flowSuccess()
        })

        // LOCK_STATUS_VERIFY: 校验密码状态，LOCK_STATUS_SET: 设置密码状态
        viewModel.currentStatus.observe(this, Observer { status ->
            when (status) {
                // Status values other than these two leave the title unchanged.
                AppLockPasswordViewModel.LOCK_STATUS_VERIFY -> findViewById<TextView>(R.id.tvTitle).text = "校验密码"
                AppLockPasswordViewModel.LOCK_STATUS_SET -> findViewById<TextView>(R.id.tvTitle).text = "设置密码"
            }
        })

        // Each progress message from the view model is shown as a toast.
        viewModel.progress.observe(this, Observer { msg ->
            showToast(msg)
        })

        // The local variable shadows the field until this point, so the observers above are
        // attached before the field is set.
        this.viewModel = viewModel
    }

    /**
     * 根据进入页面的目的，执行相应的操作
     */
    private fun flowSuccess() {
        // SET_APP_LOCK_PASSWORD opens the lock list, VERIFY_APP_LOCK_PASSWORD and
        // CLOSE_APP_LOCK_PASSWORD report RESULT_OK to the caller, and RESET_APP_LOCK_PASSWORD only
        // closes. Other values do nothing.
        when (viewModel.objectiveType) {
            AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD -> {
                val intent = Intent(this, AppLockListActivity::class.java)
                startActivity(intent)
                finish()
            }
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD,
            AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD -> {
                // RESULT_OK tells the caller that the verify or close step succeeded; the other
                // branches set no result.
                setResult(Activity.RESULT_OK)
                finish()
            }
            AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD -> {
                finish()
            }
        }
    }

    /**
     * 锁屏时按进入目的和当前状态决定是否退出页面或回到校验状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun screenOff(screenOffEvent: ScreenOffEvent) {
        // SET_APP_LOCK_PASSWORD always leaves on screen off. VERIFY_APP_LOCK_PASSWORD and
        // RESET_APP_LOCK_PASSWORD leave only while setting a password and stay while verifying.
        // OTHER_VERIFY_APP_LOCK_PASSWORD drops back from setting to verifying.
        when (viewModel.objectiveType) {
            AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                // 设置状态下锁屏，回到校验状态
                if (viewModel.currentStatus.get() == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    // Only the setting state is rolled back; a page already verifying is left as
                    // it is.
                    viewModel.currentStatus.set(AppLockPasswordViewModel.LOCK_STATUS_VERIFY)
                }
            }
            AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD -> {
                finish()
            }
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                if (viewModel.currentStatus.get() == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    finish()
                }
            }
            AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD -> {
                if (viewModel.currentStatus.get() == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so no screen-off events arrive after destruction.
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        val objectiveType = viewModel.objectiveType
        // A null status becomes 0 before it reaches quitBruy.
        val currentStatus = viewModel.currentStatus.get() ?: 0
        // True when firstInput is null or empty, meaning no first password has been entered yet;
        // for example, after one entry of "1234", this is false.
        val isFirstEntry = TextUtils.isEmpty(viewModel.firstInput)
        // The click is recorded before super.onBackPressed closes the page.
        quitBruy(objectiveType, currentStatus, isFirstEntry)
        super.onBackPressed()
    }

    /**
     * Records one click code per (objectiveType, currentStatus, isFirstEntry) combination.
     * Combinations not listed record nothing; for example, CLOSE_APP_LOCK_PASSWORD records only in
     * LOCK_STATUS_VERIFY.
     */
    private fun quitBruy(objectiveType: Int, currentStatus: Int, isFirstEntry: Boolean) {
        when (objectiveType) {
            AppLockPasswordViewModel.SET_APP_LOCK_PASSWORD -> {
                if (currentStatus == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    // In the setting state, isFirstEntry tells apart the first entry from the
                    // confirming second entry.
                    if (isFirstEntry) {
                        // 是设置第一次密码
                        BuryDetail.onClick(BuryDetail.APPLOCK_SET_PASSWORD_QUIT)
                    } else {
                        // 是设置第二次密码
                        BuryDetail.onClick(BuryDetail.APPLOCK_SET_PASSWORD_INPUT_AGAIN_QUIT)
                    }
                }
            }
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                if (currentStatus == AppLockPasswordViewModel.LOCK_STATUS_VERIFY) {
                    BuryDetail.onClick(BuryDetail.VERIFY_PASSWORD_QUIT)
                } else if (currentStatus == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    if (isFirstEntry) {
                        // 第一次设置密码状态
                        BuryDetail.onClick(BuryDetail.APPLOCK_FORGET_PASSWORD_SET_PASSWORD_QUIT)
                    } else {
                        // 第二次设置密码状态
                        BuryDetail.onClick(BuryDetail.APPLOCK_FORGET_PASSWORD_SET_PASSWORD_ANGIN_QUIT)
                    }
                }
            }
            AppLockPasswordViewModel.RESET_APP_LOCK_PASSWORD -> {
                if (currentStatus == AppLockPasswordViewModel.LOCK_STATUS_VERIFY) {
                    BuryDetail.onClick(BuryDetail.APPLOCK_QUIT_BEFORE_VERIFY)
                } else if (currentStatus == AppLockPasswordViewModel.LOCK_STATUS_SET) {
                    if (isFirstEntry) {
                        // 第一次设置密码状态
                        BuryDetail.onClick(BuryDetail.APPLOCK_QUIT_AFTER_VERIFY_BEFORE_SET)
                    } else {
                        // 第二次设置密码状态
                        BuryDetail.onClick(BuryDetail.APPLOCK_CHANGE_PASSWORD_INPUT_PASSWORD_AGAIN_QUIT)
                    }
                }
            }
            AppLockPasswordViewModel.CLOSE_APP_LOCK_PASSWORD -> {
                if (currentStatus == AppLockPasswordViewModel.LOCK_STATUS_VERIFY) {
                    BuryDetail.onClick(BuryDetail.APPLOCK_CLOSE_QUIT)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // 找回密码成功
            requestCode == START_FIND_PASSWORD_PAGE && resultCode == Activity.RESULT_OK -> {
                // Returning with RESULT_OK moves the page into setting mode, so observers reset
                // the view for a new password; any other request code or result is ignored.
                viewModel.currentStatus.set(AppLockPasswordViewModel.LOCK_STATUS_SET)
            }
        }
    }
}

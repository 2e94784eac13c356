/*
 * Full-screen password page for an app named by the intent's EXTRA_PACKAGE_NAME. The view model
 * runs in OTHER_VERIFY mode. When it reports isFinish, the page refreshes the global lock status,
 * launches the target app and closes, while Back leaves for the launcher instead. init sets up the
 * view model before analysisIntent, because analysisIntent writes objectiveType, and calls
 * initStatus last. The page registers with EventBus in init and unregisters in onDestroy, and
 * screen-off events and new intents reset the entry.
 */
package com.zalnerex.launcher.applock.unlock

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.event.ScreenOffEvent
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.ext.obtainViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OutAppLockPasswordActivity : AbsActivity() {
    /**
     * Assigned first in init; analysisIntent, the observers and screenOff all use it.
     */
    private lateinit var viewModel: AppLockPasswordViewModel

    /**
     * Together with latelyOpen, remembers the latest request so that a repeat can be detected.
     */
    private var toPackageName: String? = null
    private var latelyOpen = 0L

    override fun isFullScreen(): Boolean = true
    override fun init(savedInstanceState: Bundle?) {
        initViewModel()
        analysisIntent(intent)

        setContentView(R.layout.activity_app_lock_password)

        EventBus.getDefault().register(this)

        initView()

        initStatus()
    }

    private fun initStatus() {
        viewModel.initStatus()
    }

    fun initView() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
    }

    /**
     * Returns true when the same package is requested within 10000 ms of the previous call. For
     * example, requests at t=0 and t=4000 give true, and a next one at t=12000 gives false.
     * latelyOpen is updated on every call, so the window is measured from the latest request.
     */
    private fun analysisIntent(intent: Intent): Boolean {
        BuryDetail.onClick(BuryDetail.APPLOCK_USER_UNLOCK)
        val packageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME)
        // 10秒内重复打开同一应用
        var isRecentSame = packageName == this.toPackageName && System.currentTimeMillis() - latelyOpen < 10000
        this.latelyOpen = System.currentTimeMillis()
        this.toPackageName = packageName
        // Forced on every intent, so a reused page always runs the external-unlock flow.
        viewModel.objectiveType = AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD
        XHLog.d("Application[Lc] ", "外部跳转包名：$toPackageName")
        return isRecentSame
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel() {
        viewModel = obtainViewModel(AppLockPasswordViewModel::class.java).apply {
            // The observer ignores the emitted value; the view model only ever emits true.
            isFinish.observe(this@OutAppLockPasswordActivity, Observer {
                AppLockUtil.refreshGlobalLockStatus(false)
                flowSuccess()
            })
        }
    }


    /**
     * 密码验证正确后流程
     */
    private fun flowSuccess() {
        // Uses the package from the most recent intent.
        ApplicationManager.startAppLikeLauncher(this, "", toPackageName, null)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun screenOff(screenOffEvent: ScreenOffEvent) {
        // In OTHER mode, initStatus also returns the page to verify mode, undoing a switch to set
        // mode made in onActivityResult.
        if (viewModel.objectiveType == AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD) {
            initStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        BuryDetail.onClick(BuryDetail.APPLOCK_USER__QUIT)
        toLauncher()
    }

    private fun toLauncher() {
        // Passes this activity's own packageName (Context.getPackageName), not toPackageName.
        ApplicationManager.startAppLikeLauncher(this, "平台", packageName, null)
        finish()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A repeat request within the 10 s window keeps the current entry state instead of
        // resetting it.
        if (intent != null && !analysisIntent(intent)) {
            initStatus()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for request START_FIND_PASSWORD_PAGE switches the page to set state.
        if (requestCode == AppLockPasswordActivity.START_FIND_PASSWORD_PAGE && resultCode == Activity.RESULT_OK) {
            viewModel.currentStatus.set(AppLockPasswordViewModel.LOCK_STATUS_SET)
        }
    }
}

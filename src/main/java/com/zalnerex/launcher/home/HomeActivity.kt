/*
 * Home screen activity. Every incoming intent is checked first for a logout request, and otherwise
 * the home layout, view models, event subscription and app pages are set up. init and onNewIntent
 * both go through dealLogout. When dealLogout handles the intent, init stops before
 * setContentView, and toLogin finishes the activity. dealThemeChanged adds or removes a curfew
 * fragment in the background layout: once in init and again on each ThemeChangedEvent.
 */
package com.zalnerex.launcher.home

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.xh.common.lib.assist.AssistManager
import com.zalnerex.launcher.R
import com.zalnerex.launcher.application.AppViewModel
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.RouterPath
import com.zalnerex.launcher.common.event.ReturnTopEvent
import com.zalnerex.launcher.common.event.ThemeChangedEvent
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.ProviderUtil
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.control.ControlCurfewThemeFragment
import com.zalnerex.launcher.control.ControlManager
import com.zalnerex.launcher.databinding.HomeActBinding
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.router.anno.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher's home: the top bar and the pages of apps (both in home_act), the logout that
 * LoginUtil.logout routes here, and the curfew theme behind the grid.
 */
@Router(path = RouterPath.HOME_ACTIVITY)
class HomeActivity : AbsActivity() {

    /**
     * Stays uninitialized when init returns early for a logout, which is why onResume checks it.
     */
    private lateinit var appViewModel: AppViewModel

    override fun init(savedInstanceState: Bundle?) {
        if (dealLogout(intent)) {
            return
        }
        val binding = DataBindingUtil.setContentView<HomeActBinding>(this, R.layout.home_act)
        binding.homeViewModel = obtainViewModel(HomeViewModel::class.java)
        appViewModel = obtainViewModel(AppViewModel::class.java)
        appViewModel.progress.observe(this, Observer { progress(it) })
        appViewModel.errorMessage.observe(this, Observer { showError(it) })
        EventBus.getDefault().register(this)
        // Called directly with a fresh event so that the background matches the curfew state from
        // the start, not only after a first event is posted.
        dealThemeChanged(ThemeChangedEvent())
        appViewModel.loadAppPagesAndUpdateAll()
        if (SessionData.isLogin()) {
            // the firewall and, on the student launcher, the blacklist cleanup, once as the home starts
            appViewModel.doRules()
        }
    }

    /**
     * An intent arriving while the activity already exists is either a logout or a request to go
     * back to the top.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (!dealLogout(intent)) {
            EventBus.getDefault().post(ReturnTopEvent())
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when init returned early for a logout and never created the view model.
        if (::appViewModel.isInitialized) {
            // installs paused while their app was in front
            appViewModel.checkUpdateApp()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The curfew theme lies in the background layout while the night forbid lasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealThemeChanged(event: ThemeChangedEvent) {
        val shown = supportFragmentManager.findFragmentById(R.id.homeBackgroundLayout)
        val inCurfew = ControlManager.isInNightForbids()
        // Adds only when no fragment is present and removes only when one is, so repeated events
        // never stack fragments.
        if (inCurfew && shown == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.homeBackgroundLayout, ControlCurfewThemeFragment())
                    .commitAllowingStateLoss()
        } else if (!inCurfew && shown != null) {
            // commitAllowingStateLoss lets the change run after state has been saved without
            // throwing; the change may then be lost if the state is restored.
            supportFragmentManager.beginTransaction().remove(shown).commitAllowingStateLoss()
        }
    }

    /**
     * Extras of LoginUtil.logout: logout, password (kept as the remembered password) and reqLogout
     * (tell the server first).
     */
    private fun dealLogout(intent: Intent?): Boolean {
        val extras = intent?.extras
        // Missing extras or a false logout flag leave the intent unhandled, and false is returned.
        if (extras == null || !extras.getBoolean("logout", false)) {
            return false
        }
        // A missing password extra becomes an empty string, which toLogin passes to
        // saveLatelyPassword.
        val password = extras.getString("password", "")
        // The server call is made only when asked for and while a session still exists; otherwise
        // the local logout runs at once.
        if (extras.getBoolean("reqLogout", false) && SessionData.isLogin()) {
            progress("正在注销...")
            ModelFactory.accountModel.userLogout(SessionData.getUserId())
                    .subscribeOn(ThreadPlugins.requestScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        // doFinally runs after success and after error, so the move to login
                        // happens even when the server call fails.
                        progress(false)
                        toLogin(password)
                    }
                    .subscribe(MyObserver())
        } else {
            toLogin(password)
        }
        return true
    }

    private fun toLogin(password: String) {
        // Saves the password, unbinds the assist service and calls ProviderUtil.exit before the
        // login screen opens; finish then closes the home.
        ModelFactory.accountModel.saveLatelyPassword(password)
        AssistManager.unBindAssist(applicationContext)
        ProviderUtil.exit()
        ZRouter.build(RouterPath.LOGIN_ACTIVITY).navigate(this)
        finish()
    }
}

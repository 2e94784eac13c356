/*
 * A full-screen splash that starts the startup work, routes to either the home screen or the login
 * screen once that work finishes, and then closes itself.
 */
package com.zalnerex.launcher.library.welcome.ui.impl

import android.arch.lifecycle.Observer
import android.os.Bundle

import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.library.welcome.WelcomeViewModel
import com.zalnerex.launcher.router.ZRouter

class WelcomeActivity : AbsActivity() {

    private lateinit var viewModel: WelcomeViewModel

    override fun isFullScreen() = true

    override fun getNavBarColor() = com.zalnerex.launcher.library.R.color.transparent

    override fun init(savedInstanceState: Bundle?) {
        setContentView(com.zalnerex.launcher.R.layout.activity_welcome)
        // The observer is bound to this activity's lifecycle and is registered before welcome()
        // starts the work.
        viewModel = obtainViewModel(this, WelcomeViewModel::class.java).also { vm ->
            vm.preWorkFinished.observe(this, Observer {
                // 可快速登录则跳转首页，否则跳转登录页面
                if (viewModel.canFastLogin()) {
                    ZRouter.build("/app/home").navigate(this)
                } else {
                    ZRouter.build("/user/login").navigate(this)
                }
                // Finishing removes the splash, so pressing Back from home or login does not
                // return to it.
                finish()
            })
        }
        viewModel.welcome()
    }

    override fun initDensityAdaptation() {
        // 空实现，不做屏幕密度适配
    }
}

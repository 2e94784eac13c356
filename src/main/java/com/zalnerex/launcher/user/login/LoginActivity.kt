/*
 * Login screen that binds a LoginViewModel to user_login_act, fills in the remembered account and
 * password, and turns clicks into view model calls or routes. The view model does not open wifi
 * panels, dialogs or other screens itself. Instead, the activity observes its LiveData, including
 * wifiAction, arrearsMessage, offlineDialog and loginRoute, and acts on each value. A QR scan
 * result returned to onActivityResult prefills the account and is stored for the next login.
 */
package com.zalnerex.launcher.user.login

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.zalnerex.launcher.common.base.AbsActivity
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.app.SpecialApp
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.obtainViewModel
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.launcher.user.BuildConfig
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.UserConfiguration
import com.zalnerex.launcher.user.databinding.UserLoginActBinding
import com.zalnerex.launcher.user.qrcode.QrUtil

@Router(path = "/user/login")
class LoginActivity : AbsActivity() {

    private lateinit var binding: UserLoginActBinding
    private lateinit var viewModel: LoginViewModel

    override fun init(savedInstanceState: Bundle?) {
        viewModel = obtainViewModel(LoginViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.user_login_act)
        // The lifecycle owner must be set for the layout's LiveData to be observed and to update
        // the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // start runs before the two lately calls below. Those calls return a value only when
        // rememberPasswordStatus, which start sets, is true.
        viewModel.start()

        LogoWidget.initLogo(this, binding.loginLogoIv)
        binding.loginVersionTv.text = BuildConfig.VERSION_NAME
        binding.loginQrScannerTv.visibility = if (UserConfiguration.isCodeLoginEnable()) View.VISIBLE else View.GONE
        viewModel.latelyAccountName()?.let { binding.loginUsernameEdt.setText(it) }
        viewModel.latelyPassword()?.let { binding.loginPasswordEdt.setText(it) }

        // The typed account is trimmed, but the password is sent exactly as typed.
        binding.loginBtn.setOnClickListener { viewModel.login(accountName(), password()) }
        binding.loginQrScannerTv.setOnClickListener {
            BuryDetail.onClick(BuryDetail.SCAN_QR)
            QrUtil.scanner(this)
        }
        binding.loginForgetPwdTv.setOnClickListener {
            BuryDetail.onClick(BuryDetail.FORGET_PASSWORD)
            ZRouter.build("/library/password/forget").apply {
                // The trimmed account name is passed to the forget-password screen.
                extras = Bundle().apply { putString("account", accountName()) }
            }.navigate(this)
        }
        binding.loginUserAgreementTv.setOnClickListener { BuryDetail.onClick(BuryDetail.USER_DEAL) }
        binding.loginDebugBtn.setOnClickListener { ZRouter.build("app/debug").navigate(this) }

        viewModel.errorMessage.observe(this, Observer { if (it != null) showError(it) })
        viewModel.dataLoading.observe(this, Observer { progress(it) })
        viewModel.arrearsMessage.observe(this, Observer { showErrorDialog(it) })
        viewModel.wifiAction.observe(this, Observer {
            when (it) {
                LoginViewModel.OPEN_WIFI -> SpecialApp.startWifiManager(this)
                LoginViewModel.AUTHENTICATION_NETWORK -> SpecialApp.authenticationNetwork(this)
                LoginViewModel.NET_CHECK -> SpecialApp.startNetCheck(this)
            }
            // LiveData replays its last value to a new observer, so resetting to null stops a
            // panel from reopening. The null this delivers matches no branch and is skipped.
            if (it != null) viewModel.wifiAction.value = null
        })
        // Only true opens the dialog, and showOfflineDialog sets it back to false first.
        viewModel.offlineDialog.observe(this, Observer { if (it == true) showOfflineDialog() })
        viewModel.loginRoute.observe(this, Observer {
            it?.let { route ->
                ZRouter.build(route.first).apply {
                    extras = Bundle().apply { putInt("partsStatus", route.second) }
                }.navigate(this)
                // Finishing removes the login screen, so back does not return to it after a login.
                finish()
            }
        })
    }

    private fun accountName() = binding.loginUsernameEdt.text.toString().trim()

    private fun password() = binding.loginPasswordEdt.text.toString()

    private fun showOfflineDialog() {
        // Cleared before showing, so a replayed true does not open a second dialog.
        viewModel.offlineDialog.value = false
        DialogUtil.showCustomBtnNameDialog(this, "网络未连接，是否离线登录？", "离线登录", "连接网络",
                object : DialogUtil.BaseCallBack() {
                    override fun onPositive() {
                        BuryDetail.onClick(BuryDetail.OFFLINE_CONNET_NET)
                        SpecialApp.startWifiManager(this@LoginActivity)
                    }

                    override fun onNegative() {
                        // Uses whatever is in the two fields when the button is pressed.
                        viewModel.offlineLogin(accountName(), password())
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When QrUtil yields no result, the method stops here after the superclass call.
        val loginQr = QrUtil.onActivityResult(requestCode, resultCode, data) ?: return
        // 扫码登录: the next login of this account sends the QR's code and operator
        SessionData.setLoginQr(loginQr)
        binding.loginUsernameEdt.setText(loginQr.account)
        // The account is already filled in, so focus moves to the password.
        binding.loginPasswordEdt.requestFocus()
    }
}

/*
 * Drives the UnlockView password pad from AppLockPasswordViewModel: finished inputs go to the view
 * model, and its hint, error and status LiveData set the pad's text, clear it, and show or hide
 * the forgot-password link. A forgot-password tap records a click, then either opens the
 * find-password page for a result delivered to the host activity or shows a not-logged-in error.
 */
package com.zalnerex.launcher.applock.unlock

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.applock.findpassword.VerifyFindPasswordAnswerActivity
import com.zalnerex.launcher.common.base.AbsFragment
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.ext.obtainViewModel

/**
 * 解锁密码密码设置、校验页面
 */
class AppLockPasswordFragment : AbsFragment() {

    private lateinit var viewModel: AppLockPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The observers are attached before the view is inflated; their view!! calls rely on
        // LiveData delivering only once the fragment is started, after onCreateView has returned.
        initViewModel()
        return inflater.inflate(R.layout.fragment_app_lock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, so the view!! lookups of unlockView succeed here.
        initView()
    }

    fun initView() {
        view!!.findViewById<UnlockView>(R.id.unlockView).setPasswordInputListener(object :
            UnlockView.OnInputListener {
            override fun onStartInput(input: String) {
                // Starting a new entry clears any error left from the previous attempt.
                viewModel.errorText.set("")
            }

            override fun onFinishInput(input: String) {
                viewModel.inputFinish(input)
                // The pad is cleared after the input is handed to the view model, so the next
                // entry starts empty.
                view!!.findViewById<UnlockView>(R.id.unlockView).clearPassword()
            }
        })
        view!!.findViewById<UnlockView>(R.id.unlockView).setOnForgetPasswordClickListener {
            // 点击找回密码
            toFindPasswordActivity()
        }

    }

    /**
     * 找回密码，会先判断是否登录
     * 如果没有登录，提示未登录
     * 已登录启动[VerifyFindPasswordAnswerActivity]
     */
    private fun toFindPasswordActivity() {
        // The click is recorded before the login check, so it counts even when the user is not
        // logged in.
        forgetPasswordBury()
        if (SessionData.isLogin()) {
            val intent = Intent(context, VerifyFindPasswordAnswerActivity::class.java)
            // Starting through the activity sends the result to
            // AppLockPasswordActivity.onActivityResult; when the fragment has no activity, nothing
            // is started.
            activity?.startActivityForResult(intent, AppLockPasswordActivity.START_FIND_PASSWORD_PAGE)
        } else {
            showError(R.string.app_current_not_login_please_login)
        }
    }

    private fun forgetPasswordBury() {
        // Only VERIFY_APP_LOCK_PASSWORD and OTHER_VERIFY_APP_LOCK_PASSWORD record a click; others
        // record nothing.
        when (viewModel.objectiveType) {
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick(BuryDetail.APPLOCK_FORGET_PASSWORD)
            }
            AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick(BuryDetail.APPLOCK_USER_FORGET_PASSWORD)
            }
        }
    }

    private fun initViewModel() {
        viewModel = obtainViewModel(AppLockPasswordViewModel::class.java)

        viewModel.hintText.observe(this, Observer { hint ->
            view!!.findViewById<UnlockView>(R.id.unlockView).setHintText(hint)
        })
        viewModel.errorText.observe(this, Observer { error ->
            view!!.findViewById<UnlockView>(R.id.unlockView).setErrorText(error)
        })
        // LOCK_STATUS_VERIFY: 校验密码状态，LOCK_STATUS_SET: 设置密码状态
        viewModel.currentStatus.observe(this, Observer { status ->
            when (status) {
                AppLockPasswordViewModel.LOCK_STATUS_VERIFY -> {
                    verifyPasswordStatus()
                }
                AppLockPasswordViewModel.LOCK_STATUS_SET -> {
                    setPasswordStatus()
                }
            }
        })

    }

    /**
     * Only VERIFY_APP_LOCK_PASSWORD and OTHER_VERIFY_APP_LOCK_PASSWORD show the forgot-password
     * link; every other objective hides it.
     */
    private fun verifyPasswordStatus() {
        // 设置是否显示忘记密码
        when (viewModel.objectiveType) {
            AppLockPasswordViewModel.OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                view!!.findViewById<UnlockView>(R.id.unlockView).showForgetPassword()
            }
            AppLockPasswordViewModel.VERIFY_APP_LOCK_PASSWORD -> {
                view!!.findViewById<UnlockView>(R.id.unlockView).showForgetPassword()
            }
            else -> {
                view!!.findViewById<UnlockView>(R.id.unlockView).hideForgetPassword()
            }
        }
        // 初始化校验密码界面
        view!!.findViewById<UnlockView>(R.id.unlockView).clearPassword()
        // Each switch into verifying resets the pad, hint and error, so text from an earlier state
        // does not carry over.
        view!!.findViewById<UnlockView>(R.id.unlockView).setHintText("输入解锁密码")
        view!!.findViewById<UnlockView>(R.id.unlockView).setErrorText("")
    }

    /**
     * Setting always hides forgot-password and starts from an empty pad.
     */
    private fun setPasswordStatus() {
        // 初始化设置密码界面
        view!!.findViewById<UnlockView>(R.id.unlockView).hideForgetPassword()
        view!!.findViewById<UnlockView>(R.id.unlockView).clearPassword()
        view!!.findViewById<UnlockView>(R.id.unlockView).setHintText("设置解锁密码")
        // The firstInput reset below makes the next entry count as a first entry, which the
        // activity's back-press tracking reads as isFirstEntry.
        view!!.findViewById<UnlockView>(R.id.unlockView).setErrorText("")
        // 清空临时缓存的一次输入密码
        viewModel.firstInput = null
    }

}

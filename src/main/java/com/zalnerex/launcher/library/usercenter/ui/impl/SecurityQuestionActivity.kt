/*
 * Sets three security questions and their answers, as the step that follows
 * ReplenishMessageActivity. Tapping one of the three question slots calls presenter.filterQuestion
 * with that slot's number. showWindow and hideWindow open and close a popup list, and a choice
 * made in the popup goes back to presenter.selectedQuestion. Question texts are read from the slot
 * TextViews and answers from the edit fields. The new password and the login flag come from the
 * intent extras written by start.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl

import android.content.Context
import android.content.Intent
import android.view.View

import com.zalnerex.launcher.common.base.BaseActivity
import com.zalnerex.launcher.common.util.ActivityUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.widget.SecurityQuestionWindow
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.presenter.impl.SecurityQuestionPresenter
import com.zalnerex.launcher.library.usercenter.ui.ISecurityQuestionView
import com.zalnerex.launcher.user.login.LoginActivity
import kotlinx.android.synthetic.main.activity_security_question.*

/**
 * 描述：忘记密码设置密保问题
 */
class SecurityQuestionActivity : BaseActivity<ISecurityQuestionView, SecurityQuestionPresenter>(), ISecurityQuestionView {
    override fun initPresenter(): SecurityQuestionPresenter = SecurityQuestionPresenter()

    // Nullable and created in initView. Until then, the safe calls in showWindow and hideWindow do
    // nothing.
    private var securityQuestionWindow: SecurityQuestionWindow? = null

    override fun getLayoutResId(): Int = R.layout.activity_security_question

    override fun initView() {
        mHeadWidget
                .setBackListener(View.OnClickListener {
                    onBackPressed()
                })
                .setTitleText(R.string.title_set_security_question)

        // The popup's choose callback hands the picked item straight to
        // presenter.selectedQuestion. This activity keeps no record of which slot was chosen.
        securityQuestionWindow = SecurityQuestionWindow(this,SecurityQuestionWindow.ChooseCallback {
            presenter.selectedQuestion(it)
        })
        // Slots are numbered 1 to 3 in the filterQuestion calls. The updateQuestion and
        // getQuestion methods follow the same One, Two, Three order.
        security_question_one_tv.setOnClickListener {
            presenter.filterQuestion(1)
        }
        security_question_two_tv.setOnClickListener {
            presenter.filterQuestion(2)
        }
        security_question_three_tv.setOnClickListener {
            presenter.filterQuestion(3)
        }
        security_question_commit_btn.setOnClickListener {
            presenter.commit()
        }
        // Called only after the header, the popup and every click listener are in place.
        presenter.init()
        BuryDetail.onClick(BuryDetail.SET_FIND_PASSWORD_QUESTON_INTO)
    }

    override fun onBackPressed() {
        BuryDetail.onClick(BuryDetail.SET_FIND_PASSWORD_QUESTON_BACK)
        super.onBackPressed()
    }

    override fun showWindow(list: MutableList<String>?) {
        securityQuestionWindow?.show(window.decorView, list)
    }

    override fun hideWindow(){
        securityQuestionWindow?.dismiss()
    }

    override fun updateQuestionOne(question: String?) {
        security_question_one_tv.text = question
    }

    override fun updateQuestionTwo(question: String?) {
        security_question_two_tv.text = question
    }

    override fun updateQuestionThree(question: String?) {
        security_question_three_tv.text = question
    }

    // The submitted question is whatever text the slot TextView currently shows, so the
    // updateQuestion methods decide what gets read back.
    override fun getQuestionOne(): String = security_question_one_tv.text.toString()

    override fun getAnswerOne(): String = security_question_answer_one_et.text.toString()

    override fun getQuestionTwo(): String = security_question_two_tv.text.toString()

    override fun getAnswerTwo(): String = security_question_answer_two_et.text.toString()

    override fun getQuestionThree(): String = security_question_three_tv.text.toString()

    override fun getAnswerThree(): String = security_question_answer_three_et.text.toString()

    // Reads the extra that start stores under the newPwd key.
    override fun getNewPassword(): String = intent.getStringExtra(newPwd)

    override fun getIdcard(): String = intent.getStringExtra(idCard)

    // Uses the same literal key that start writes. An absent extra or a null intent gives false.
    override fun getStatusIsLogin(): Boolean = intent?.getBooleanExtra("statusIsLogin", false)?:false

    override fun skipToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    companion object {
        /**
         * Keys shared by start and the getters. The login flag uses the inline "statusIsLogin"
         * literal instead, matching ReplenishMessageActivity.
         */
        const val newPwd = "newPwd"
        const val idCard = "idCard"

        /**
         * @param newPassword 新密码
         * @param statusIsLogin 是否是登录状态
         */
        fun start(context: Context, newPassword: String, statusIsLogin: Boolean){
            // This Intent carries only extras. The target class and the true argument are passed
            // separately to ActivityUtil.startActivity.
            val intent = Intent()
            intent.putExtra(newPwd, newPassword)
            intent.putExtra("statusIsLogin", statusIsLogin)
            ActivityUtil.startActivity(context, SecurityQuestionActivity::class.java, intent, true)
        }
    }
}

/*
 * Lets the user complete account details, after which the flow moves on to setting security
 * questions. Callers enter through skipTo, which stores a login-state flag. initView reads that
 * flag and gives it to the presenter, which is typed against IReplenishMessageView. The activity's
 * show and update methods change which sections are visible and what the commit button does. Its
 * getters return the current contents of the form fields. showSecurityQuestion passes the new
 * password and the same flag on to SecurityQuestionActivity and closes this screen.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button

import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.base.BaseActivity
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.widget.NewPwdWidget
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.presenter.impl.ReplenishMessagePresenter
import com.zalnerex.launcher.library.usercenter.ui.IReplenishMessageView
import com.zalnerex.launcher.router.anno.Router
import com.zalnerex.launcher.user.login.LoginActivity
import kotlinx.android.synthetic.main.activity_replenish_message.*

import kotlin.jvm.JvmStatic

/**
 * 描述：完善信息
 */
@Router(path = "/library/user/info/replenish")
class ReplenishMessageActivity : BaseActivity<IReplenishMessageView, ReplenishMessagePresenter>(), IReplenishMessageView {
    /**
     * Holds the login state from the launching intent. It must be set before presenter.init runs,
     * and it is later forwarded to the security-question screen.
     */
    private var statusIsLogin: Boolean = false

    /**
     * Built in initView from the window's decor view. If getNewPassword runs before initView, it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var newPwdWidget: NewPwdWidget

    override fun initPresenter(): ReplenishMessagePresenter = ReplenishMessagePresenter()

    override fun getLayoutResId(): Int = R.layout.activity_replenish_message

    override fun initView() {
        // Reads the same "statusIsLogin" key that skipTo writes. A missing extra or a null intent
        // gives false.
        statusIsLogin = intent?.getBooleanExtra("statusIsLogin", false)?:false
        newPwdWidget = NewPwdWidget(window.decorView)
        mHeadWidget
                .setBackListener(View.OnClickListener {
                    onBackPressed()
                })
                .setTitleText(R.string.title_replenish_msg)
        // Runs once the header and the password widget exist and the flag has been read, but
        // before the security-code button gets its listener.
        presenter.init(statusIsLogin)
        replenish_message_security_code_btn.setOnClickListener {
            presenter.requestSecurityCode()
        }
        // Records an entry event. SessionData.isStudent() picks the student or the non-student
        // constant, and onBackPressed records the matching back event.
        BuryDetail.onClick(if (!SessionData.isStudent()) BuryDetail.COMPLEMENTED_USER_INFO_INTO else BuryDetail.COMPLEMENTED_STUDENT_INFO_INTO)
    }

    override fun onBackPressed() {
        BuryDetail.onClick(if (!SessionData.isStudent()) BuryDetail.COMPLEMENTED_USER_INFO_BACK else BuryDetail.COMPLEMENTED_STUDENT_INFO_BACK)
        super.onBackPressed()
    }

    override fun showIdCardLayout(isShow: Boolean) {
        replenish_message_id_layout.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    override fun showPhoneNumberLayout(isShow: Boolean) {
        replenish_message_phone_layout.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    override fun showName(name: String?) {
        replenish_message_name_tv.text = XHStringUtil.null2Length0(name)
    }

    /**
     * Each call replaces both the label and the click handler, so the commit button does whatever
     * the most recent caller assigned.
     */
    override fun updateCommitText(resId: Int, onClickListener: View.OnClickListener) {
        replenish_message_commit_btn.setText(resId)
        replenish_message_commit_btn.setOnClickListener(onClickListener)
    }

    override fun getNewPassword(): String = newPwdWidget.newPassword

    override fun getCheckPassword(): String = set_new_password_check_et.text.toString()

    override fun getIdCard(): String = replenish_message_id_et.text.toString()

    override fun getPhoneNumber(): String = replenish_message_phone_et.text.toString()

    override fun getVerifyCode(): String = replenish_message_security_code_et.text.toString()

    override fun getCountDownButton(): Button = replenish_message_security_code_btn

    /**
     * Passes the new password and the login flag forward, then finishes. Pressing back on the next
     * screen therefore does not return here.
     */
    override fun showSecurityQuestion(newPassword: String) {
        SecurityQuestionActivity.start(this, newPassword, statusIsLogin)
        finish()
    }

    override fun skipToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    companion object {
        /**
         * @param statusIsLogin 是否是登录状态
         */
        @JvmStatic
        fun skipTo(activity: Activity, statusIsLogin: Boolean) {
            val intent = Intent(activity, ReplenishMessageActivity::class.java)
            intent.putExtra("statusIsLogin", statusIsLogin)
            activity.startActivity(intent)
        }
    }
}

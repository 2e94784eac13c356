/*
 * Runs the change-password screen. The commit button calls presenter.commit(), and the presenter
 * reads the old, new and repeated passwords through the three getters. The header back arrow and
 * the system back key both pass through onBackPressed, so each back press logs one event.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl

import android.view.View

import com.zalnerex.launcher.common.base.BaseActivity
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.library.R
import com.zalnerex.launcher.library.usercenter.presenter.impl.ModifyPwdPresenter
import com.zalnerex.launcher.library.usercenter.ui.IModifyPwdView
import kotlinx.android.synthetic.main.activity_modify_pwd.*

class ModifyPwdActivity : BaseActivity<IModifyPwdView, ModifyPwdPresenter>(), IModifyPwdView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun initView() {
        // Routing the header arrow to onBackPressed logs the back event for it as well as for the
        // system key.
        mHeadWidget.setTitleText(R.string.title_modify_pwd).setBackListener(View.OnClickListener {
            onBackPressed()
        })
        modify_pwd_commit_btn.setOnClickListener {
            presenter.commit()
        }
    }

    override fun onBackPressed() {
        // The event is recorded before super finishes the activity.
        BuryDetail.onClick(BuryDetail.CHANGE_PASSWORD_BACK)
        super.onBackPressed()
    }

    override fun initPresenter(): ModifyPwdPresenter {
        return ModifyPwdPresenter()
    }

    // Returns the raw field text without trimming; an empty field gives "".
    override fun getOldPassword(): String {
        return modify_pwd_old_et.text.toString()
    }

    override fun getNewPassword(): String {
        return modify_pwd_new_et.text.toString()
    }

    override fun getReviewPassword(): String {
        return modify_pwd_re_new_et.text.toString()
    }
}

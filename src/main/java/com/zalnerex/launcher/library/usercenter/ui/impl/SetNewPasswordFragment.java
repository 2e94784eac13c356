/*
 * Final recovery step: the user types a new password, handled by NewPwdWidget, plus a
 * confirmation, and the commit button asks the presenter to submit. The presenter reads those
 * inputs along with the login name, phone, verify code and type that newInstance stored in the
 * arguments, so each of those getters returns what the activity passed in. Entering the step is
 * tracked when the view is built.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.common.widget.NewPwdWidget;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.impl.SetNewPasswordPresenter;
import com.zalnerex.launcher.library.usercenter.ui.ISetNewPasswordView;
import com.zaze.utils.ZOnClickHelper;

/**
 * Description : 设置新密码
 */

public class SetNewPasswordFragment extends BaseFragment<ISetNewPasswordView, SetNewPasswordPresenter>
        implements ISetNewPasswordView {

    private static final String LOGIN_NAME = "login_name";
    private static final String PHONE = "phone";
    private static final String VERIFY_CODE = "verify_code";
    private static final String TYPE = "type";
    /**
     * Wraps the new password input; built in initView, so getNewPassword needs initView to have
     * run.
     */
    private NewPwdWidget newPwdWidget; // 新密码

    /**
     * Bundle arguments survive fragment recreation; a null string is stored as given and read back
     * as null.
     */
    public static SetNewPasswordFragment newInstance(String loginName, String phone, String verifyCode, int type) {
        Bundle bundle = new Bundle();
        bundle.putString(LOGIN_NAME, loginName);
        bundle.putString(PHONE, phone);
        bundle.putString(VERIFY_CODE, verifyCode);
        bundle.putInt(TYPE, type);
        SetNewPasswordFragment fragment = new SetNewPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_set_new_password;
    }

    @Override
    public void initView() {
        // The widget is handed the inflated root view to work in.
        this.newPwdWidget = new NewPwdWidget(mRootView);

        // 提交
        ZOnClickHelper.setOnClickListener(findView(R.id.set_new_password_commit_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.commit();
            }
        });
        // Recorded once per view setup, that is on entering this step, not on commit.
        BuryDetail.onClick(BuryDetail.RESET_PASSWORD_INTO);
    }

    @Override
    public SetNewPasswordPresenter initPresenter() {
        return new SetNewPasswordPresenter();
    }

    @Override
    public String getCheckPassword() {
        // Looked up on each call rather than cached, and returned untrimmed.
        return ((TextView) findView(R.id.set_new_password_check_et)).getText().toString();
    }

    @Override
    public String getNewPassword() {
        return newPwdWidget.getNewPassword();
    }

    @Override
    public String getLoginName() {
        return getArguments().getString(LOGIN_NAME);
    }

    @Override
    public String getPhone() {
        return getArguments().getString(PHONE);
    }

    @Override
    public String getVerifyCode() {
        return getArguments().getString(VERIFY_CODE);
    }

    @Override
    public int getType() {
        // Bundle.getInt returns 0 when the key is absent, for example in a fragment not built by
        // newInstance.
        return getArguments().getInt(TYPE);
    }
}

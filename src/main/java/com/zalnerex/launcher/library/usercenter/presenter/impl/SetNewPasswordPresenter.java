/*
 * Validates and submits a new password in the forgotten-password flow, using the login name,
 * phone, verification code and type that the view carries from earlier steps. commit checks the
 * format first and then that the confirmation matches, recording a different result code for each
 * failure, and only then calls the user model. On success it shows a toast and closes the view
 * after two seconds; on failure buryError turns the server message into a result code.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.ISetNewPasswordPresenter;
import com.zalnerex.launcher.library.usercenter.ui.ISetNewPasswordView;
import com.zalnerex.launcher.user.LoginUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

public class SetNewPasswordPresenter extends BasePresenter<ISetNewPasswordView> implements ISetNewPasswordPresenter {
    @Override
    public void commit() {
        // Recorded before any validation, so every tap is counted, rejected ones included.
        BuryDetail.onClick(BuryDetail.RESET_PASSWORD_FINISH);
        final String newPassword = mView.getNewPassword();
        final String checkPassword = mView.getCheckPassword();
        // Format is checked before the match, so a badly formed password records "2" even when the
        // confirmation differs; a well-formed mismatch records "0".
        if (!LoginUtil.checkPwdFormat(newPassword)) {
            BuryDetail.forgetPasswordResetPasswordResult("2");
            return;
        }
        if (!LoginUtil.checkPassword(newPassword, checkPassword)) {
            BuryDetail.forgetPasswordResetPasswordResult("0");
            return;
        }
        String loginName = mView.getLoginName();
        String phone = mView.getPhone();
        int type = mView.getType();
        String verifyCode = mView.getVerifyCode();
        mView.showProgress();
        ModelFactory.getUserModel().setNewPassword(loginName, newPassword, phone, verifyCode, type, createCallback(new ZCallback<String>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                mView.showError(ZStringUtil.format("设置密码失败:\n%s(%s)", message, code));
                mView.hideProgress();
                buryError(message);
            }

            @Override
            public void onNext(String s) {
                mView.showToast(R.string.tip_reset_new_pwd_success);
                // A 2000 ms delay lets the toast show, and the null check skips closing if the
                // view was detached in the meantime.
                ThreadPlugins.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        mView.finish();
                    }
                }, 2000);
                BuryDetail.onClick(BuryDetail.RESET_PASSWORD_FINISH_RESULT_SUCCESS);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * Only an exact match of the one fixed message records "1"; any other message, including null
     * because equals is called on the literal, records "3".
     */
    private void buryError(String message) {
        if ("今日密码找回次数已达上限".equals(message)) {
            BuryDetail.forgetPasswordResetPasswordResult("1");
        } else {
            BuryDetail.forgetPasswordResetPasswordResult("3");
        }
    }
}

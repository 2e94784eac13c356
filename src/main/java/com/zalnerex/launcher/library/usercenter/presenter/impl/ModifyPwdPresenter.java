/*
 * Changes the user's password. commit validates the old, new and repeated passwords in a fixed
 * order, reports each failure code to analytics, then asks the user model to change it. On success
 * it posts a ModifyPwdEvent and shows a toast. Two seconds later it logs out and closes the view.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.event.ModifyPwdEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.IModifyPwdPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IModifyPwdView;
import com.zalnerex.launcher.user.LoginUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import org.greenrobot.eventbus.EventBus;

public class ModifyPwdPresenter extends BasePresenter<IModifyPwdView> implements IModifyPwdPresenter {

    @Override
    public void commit() {
        BuryDetail.onClick(BuryDetail.CHANGE_PASSWORD_CLICK);
        final String oldPwd = mView.getOldPassword();
        final String password = mView.getNewPassword();
        String checkPwd = mView.getReviewPassword();
        // Checks run in this order and the first failure returns. An empty old password reports 0,
        // a bad new-password format 2, an empty confirmation 2, and a mismatch 1 in the else
        // branch below.
        if (TextUtils.isEmpty(oldPwd)) {
            mView.showError("原密码不能为空!");
            BuryDetail.changePasswordError("0");
            return;
        }
        // Unlike the other checks, this branch calls no showError itself.
        if (!LoginUtil.checkPwdFormat(password)) {
            BuryDetail.changePasswordError("2");
            return;
        }
        if (TextUtils.isEmpty(checkPwd)) {
            mView.showError("请再次输入密码!");
            BuryDetail.changePasswordError("2");
            return;
        }
        // Example: new password abc123 with confirmation abc124 passes the earlier checks but
        // fails here. The error is shown, code 1 is reported and no request is sent.
        if (TextUtils.equals(password, checkPwd)) {
            mView.showProgress("");
            ModelFactory.getUserModel()
                       .modifyPassword(oldPwd, password,
                               createCallback(new ZCallback<String>() {
                                   @Override
                                   public void onError(int code, String msg) {
                                       super.onError(code, msg);
                                       mView.showError(ZStringUtil.format("修改密码失败:\n%s(%s)", msg, code));
                                       mView.hideProgress();
                                       // Server failures are split: this exact old-password
                                       // message reports 0, and every other message reports 3.
                                       if("原密码不正确".equals(msg)){
                                          BuryDetail.changePasswordError("0");
                                       } else {
                                           BuryDetail.changePasswordError("3");
                                       }
                                   }

                                   @Override
                                   public void onNext(String result) {
                                       EventBus.getDefault().post(new ModifyPwdEvent());
                                       mView.showToast(R.string.tip_reset_new_pwd_success);
                                       // Runs two seconds after success on the UI thread and
                                       // rechecks mView, since the view may be gone by then.
                                       // Progress stays visible until this runs because
                                       // onCompleted is empty.
                                       ThreadPlugins.runInUIThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (mView != null){
                                                   LoginUtil.logout(mView.getContextCompat() , "" , false);
                                                   mView.hideProgress();
                                                   mView.finish();
                                               }
                                           }
                                       } , 2 * 1000);
                                       // 打点
                                       BuryDetail.onClick(BuryDetail.CHANGE_PASSWORD_CLICK_SUCCESS);
                                   }

                                   @Override
                                   public void onCompleted() {
                                   }
                               }));
        } else {
            mView.showError("两次输入的密码不同, 请确认！");
            BuryDetail.changePasswordError("1");
        }

    }
}

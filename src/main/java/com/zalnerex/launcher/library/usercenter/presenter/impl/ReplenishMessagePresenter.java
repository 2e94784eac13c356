/*
 * Drives the profile-completion screen, with two paths chosen by SessionData.isStudent when init
 * runs. A student sets a new password and is sent on to the security-question page with it, with
 * no network call here. Any other user also enters a phone number and a verification code;
 * requestSecurityCode asks the server to send the code, and the finish button submits phone,
 * password and code through the user model. A shared IntervalButtonWidget drives the code button
 * countdown and is stopped in detach.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;
import android.view.View;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.common.widget.IntervalButtonWidget;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.IReplenishMessagePresenter;
import com.zalnerex.launcher.library.usercenter.ui.IReplenishMessageView;
import com.zalnerex.launcher.user.LoginUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

public class ReplenishMessagePresenter extends BasePresenter<IReplenishMessageView> implements IReplenishMessagePresenter {
    private IntervalButtonWidget intervalButtonWidget;

    @Override
    public void init(final boolean statusIsLogin) {
       mView.showName(SessionData.getUsername());
       // Both paths hide the ID-card row. Only the non-student path shows the phone row, which
       // requestSecurityCode and the submit read from.
       if (SessionData.isStudent()) {
           // 学生版-隐藏身份证号码一行
           mView.showIdCardLayout(false);
           mView.showPhoneNumberLayout(false);
           // 显示继续按钮, 设置点击事件
           mView.updateCommitText(R.string.go_on, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   BuryDetail.onClick(BuryDetail.COMPLEMENTED_STUDENT_INFO_NEXT);
                   // 验证用户输入合法性
                   String password = mView.getNewPassword();
                   // Format is checked before the match, so a badly formatted pair reports 1 even
                   // when both entries are equal. Student failures go to
                   // complementedUserInfoResetPasswordResult, while the other path uses the same
                   // codes with complementedUserInfoError.
                   String checkPassword = mView.getCheckPassword();
                   // 验证是否符合密码规则
                   if (!LoginUtil.checkPwdFormat(password)) {
                       // 数据埋点
                       BuryDetail.complementedUserInfoResetPasswordResult("1");
                       return;
                   }
                   // 验证两次密码是否一致
                   if (!LoginUtil.checkPassword(password, checkPassword)) {
                       // 数据埋点
                       BuryDetail.complementedUserInfoResetPasswordResult("0");
                       return;
                   }
                   BuryDetail.onClick(BuryDetail.COMPLEMENTED_STUDENT_INFO_NEXT_SUCCESS);
                   // The password is only handed forward; nothing is sent to the server on the
                   // student path.
                   mView.showSecurityQuestion(password);
               }
           });
       } else {
           // 教师版-隐藏身份证号码一行
           mView.showIdCardLayout(false);
           // 显示输入手机号码一行
           mView.showPhoneNumberLayout(true);
           // 显示完成按钮, 设置点击事件
           mView.updateCommitText(R.string.finish, new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   BuryDetail.onClick(BuryDetail.COMPLEMENTED_USER_INFO_FINISH);
                   // 验证用户输入合法性
                   final String password = mView.getNewPassword();
                   // Same order as the student path: format, then match, then a non-empty
                   // verification code. The code check only shows a toast and reports nothing to
                   // analytics.
                   String checkPassword = mView.getCheckPassword();
                   // 验证是否符合密码规则
                   if (!LoginUtil.checkPwdFormat(password)) {
                       // 数据埋点
                       BuryDetail.complementedUserInfoError("1");
                       return;
                   }
                   // 验证两次密码是否一致
                   if (!LoginUtil.checkPassword(password, checkPassword)) {
                       // 数据埋点
                       BuryDetail.complementedUserInfoError("0");
                       return;
                   }
                   // 验证验证码输入是否为空
                   String code = mView.getVerifyCode();
                   if (TextUtils.isEmpty(code)) {
                       mView.showToast(R.string.tip_input_security_code);
                       return;
                   }
                   // 显示进度弹窗
                   mView.showProgress();
                   // The entity carries only the mobile number; password and code go as separate
                   // arguments.
                   UserEntity userEntity = new UserEntity();
                   userEntity.setMobile(mView.getPhoneNumber());
                   ModelFactory.getUserModel().replenishMessage(userEntity, password, code, createCallback(new ZCallback<String>() {
                       @Override
                       public void onError(int code, String msg) {
                           // Inside this callback, code is the error code, shadowing the
                           // verification code of the enclosing listener.
                           super.onError(code, msg);
                           mView.showError(ZStringUtil.format("补全用户信息失败:\n%s(%s)", msg, code));
                           mView.hideProgress();
                           // Only the exact wrong-code message reports 2; all other server
                           // failures report 3.
                           if("手机验证码不正确".equals(msg)){
                               BuryDetail.complementedUserInfoError("2");
                           } else {
                               BuryDetail.complementedUserInfoError("3");
                           }

                       }

                       @Override
                       public void onNext(String result) {
                           //如果此时的用户状态是登录成功则注销、否则--切换到登录页面
                           //数据埋点--补全教师信息成功
                           BuryDetail.onClick(BuryDetail.COMPLEMENTED_USER_INFO_FINISH_SUCCESS);
                           mView.showToast(R.string.tip_replenish_msg_success);
                           // Runs two seconds later on the UI thread and rechecks mView, since the
                           // view may be gone by then. Progress stays up until then because
                           // onCompleted is empty. Example: statusIsLogin true logs out and false
                           // calls skipToLogin; the view finishes either way.
                           ThreadPlugins.runInUIThread(new Runnable() {
                               @Override
                               public void run() {
                                   if (mView != null){
                                       mView.hideProgress();
                                       if(statusIsLogin){
                                           LoginUtil.logout(mView.getContextCompat() , "" , false);
                                       }else {
                                           mView.skipToLogin();
                                       }
                                       mView.finish();
                                   }
                               }
                           } , 2 * 1000);
                       }

                       @Override
                       public void onCompleted() {
                       }
                   }));
               }
           });
       }
    }

    @Override
    public void requestSecurityCode() {
        // An empty phone number only shows a toast; no countdown starts and no request is sent.
        String phoneNumber = mView.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            mView.showToast(R.string.tip_input_phone_number);
        } else {
            // Created on the first request with a non-empty phone number and reused for the rest
            // of this presenter's life.
            if (intervalButtonWidget == null) {
                intervalButtonWidget = new IntervalButtonWidget(mView.getCountDownButton(),
                        mView.getString(R.string.get_security_code));
            }
            // 开始计时
            intervalButtonWidget.start();
            // 数据埋点
            BuryDetail.onClick(BuryDetail.COMPLEMENTED_USER_INFO_GET_CAPTCHA);
            // 获取手机验证码接口
            ModelFactory.getUserModel().reqCompletedCode(phoneNumber,createCallback(new ZCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    mView.showError(ZStringUtil.format("获取验证码失败:\n%s(%s)", msg, code));
                    // 关闭计时
                    intervalButtonWidget.stop();
                    // The countdown is stopped above on any failure. Only these two known messages
                    // map to analytics codes 0 and 1; other messages report nothing.
                    if("该手机号已被其它账号使用".equals(msg)){
                        BuryDetail.complementedUserInfoGetCaptchaFail("0");
                    } else if("手机号码不正确".equals(msg)){
                        BuryDetail.complementedUserInfoGetCaptchaFail("1");
                    }
                }

                @Override
                public void onNext(String result) {
                    // 获取手机验证码成功
                    BuryDetail.onClick(BuryDetail.COMPLEMENTED_USER_INFO_GET_CAPTCHA_SUCCESS);
                }

                @Override
                public void onCompleted() {
                }
            }));
        }
    }

    @Override
    public void detach() {
        // Stopped after the parent detach so no pending countdown events outlive the view. The
        // widget is null if no code was ever requested.
        super.detach();
        if (intervalButtonWidget != null) {
            // 移除所有计时事件
            intervalButtonWidget.stop();
        }
    }
}

/*
 * View contract for a form that collects a password, phone number, verify code and ID card; the
 * presenter reads these fields, toggles the phone and ID card sections, rebinds the commit button
 * text and listener, and can send the user to login.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import android.view.View;
import android.widget.Button;

import com.zalnerex.launcher.common.base.BaseView;

public interface IReplenishMessageView extends BaseView {
    String getCheckPassword();

    String getNewPassword();

    String getPhoneNumber();

    String getVerifyCode();

    String getIdCard();

    void showSecurityQuestion(String questionTitle);

    void skipToLogin();

    void showName(String msg);


    Button getCountDownButton();

    void showPhoneNumberLayout(boolean isShow);

    void showIdCardLayout(boolean isShow);

    void updateCommitText(int msgId, View.OnClickListener listener);
}

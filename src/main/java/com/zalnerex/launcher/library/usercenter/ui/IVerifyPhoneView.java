/*
 * View contract for phone verification: the presenter reads the account, phone and both typed
 * codes, shows an image code and drives the countdown button.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import android.widget.Button;

import com.zalnerex.launcher.common.base.BaseView;

public interface IVerifyPhoneView extends BaseView {
    String getAccountName();

    String getPhoneNumber();

    Button getCountDownButton();

    void showImageVerifyCode(String imageVerifyCode);

    String getInputImageVerifyCode();

    String getInputMessageVerifyCode();
}

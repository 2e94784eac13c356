/*
 * View contract giving a presenter the new and confirm passwords plus the login name, phone, code
 * and type passed in.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

public interface ISetNewPasswordView extends BaseView {

    String getCheckPassword();

    String getNewPassword();

    String getLoginName();

    String getPhone();

    String getVerifyCode();

    int getType();

}

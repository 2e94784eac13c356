/*
 * View contract for a stepwise password recovery screen: the presenter reads the account, then
 * calls one show method per step (account input, security questions, phone check or new password)
 * with the data that step needs.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

import java.util.List;

public interface IForgetPasswordView extends BaseView {

    /**
     * 获取用户名
     */
    String getAccount();

    void showInputAccountView(String account, boolean accountEnable);

    /**
     * 显示验证密保问题相关
     */
    void showVerifySecurityQuestionView(String accountName, List<String> questionList);

    /**
     * 显示验证手机相关
     */
    void showVerifyPhoneView(String accountName, String phone, String verifyCode);

    /**
     * 显示设置密码相关
     */
    void showSetNewPwdView(String loginName, String phone, String verifyCode, int type);

}

/*
 * Presenter contract for fast login: load the requesting app's details, show the saved account,
 * then log in.
 */
package com.zalnerex.launcher.library.login.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IFastLoginPresenter extends IBasePresenter{
    /**
     * 获取应用信息
     */
    void getAppInfo();

    /**
     * 获取账户信息
     */
    void getAccountInfo();

    /**
     * 登陆
     */
    void toLogin();
}

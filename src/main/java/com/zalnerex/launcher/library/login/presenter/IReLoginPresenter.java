/*
 * Presenter contract for re-login: show the requesting app and submit the entered credentials.
 */
package com.zalnerex.launcher.library.login.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IReLoginPresenter extends IBasePresenter{

    void toLogin();

    void getAppInfo();

}

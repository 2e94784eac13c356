/*
 * Presenter contract that requests a security code and initializes from a bind-success flag.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IReplenishMessagePresenter extends IBasePresenter {

    void requestSecurityCode();

    void init(boolean isBindSuccess);
}

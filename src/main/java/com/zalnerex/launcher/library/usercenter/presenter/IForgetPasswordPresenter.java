/*
 * Presenter contract that loads data, handles a given ForgetPwdEvent, and navigates back.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;
import com.zalnerex.launcher.common.event.ForgetPwdEvent;

public interface IForgetPasswordPresenter extends IBasePresenter {
    void loadData();

    void forgetPwdEvent(ForgetPwdEvent forgetPwdEvent);

    void back();

}

/*
 * Presenter contract with two parameterless actions, initialize and commit.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IVerifySecurityQuestionPresenter extends IBasePresenter {

    void init();

    void commit();
}

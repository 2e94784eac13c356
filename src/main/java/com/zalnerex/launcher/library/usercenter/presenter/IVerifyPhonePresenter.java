/*
 * Presenter contract to advance a step, request a verification code, and create an image
 * verification code.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IVerifyPhonePresenter extends IBasePresenter {

    void nextStep();

    void requestVerifyCode();

    void createImageVerifyCode();
}

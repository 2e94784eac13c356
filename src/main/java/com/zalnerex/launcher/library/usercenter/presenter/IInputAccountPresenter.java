/*
 * Presenter contract exposing one parameterless action to advance a step.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IInputAccountPresenter extends IBasePresenter {

    void nextStep();
}

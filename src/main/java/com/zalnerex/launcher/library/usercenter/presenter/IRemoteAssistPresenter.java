/*
 * Presenter contract with one parameterless action that requests assistance.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IRemoteAssistPresenter extends IBasePresenter {

    void requestAssist();
}

/*
 * Presenter contract with a single request for the application list.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IApplicationPresenter extends IBasePresenter {
    void getApplicationList();
}

/*
 * Presenter contract whose only operation is a parameterless commit.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISetNewPasswordPresenter extends IBasePresenter {
    void commit();
}

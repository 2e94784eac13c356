/*
 * Presenter contract with a single commit action that takes no parameters.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IModifyPwdPresenter extends IBasePresenter {

    void commit();
}

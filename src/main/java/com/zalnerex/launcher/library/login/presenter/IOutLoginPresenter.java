/*
 * Presenter contract for the logout screen, adding nothing beyond IBasePresenter.
 */
package com.zalnerex.launcher.library.login.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IOutLoginPresenter extends IBasePresenter{
}

/*
 * Presenter contract for loading data, reacting to a received error, and handling a non-null URL.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import org.jetbrains.annotations.NotNull;

public interface IAboutPresenter extends IBasePresenter {
    void loadData();

    void onReceivedError();

    void shouldOverrideUrlLoading(@NotNull String url);
}

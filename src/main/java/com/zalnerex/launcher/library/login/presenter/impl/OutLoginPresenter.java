/*
 * Presenter for the logout screen with no behavior of its own; everything comes from BasePresenter
 * typed to IOutLoginView.
 */
package com.zalnerex.launcher.library.login.presenter.impl;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.library.login.presenter.IOutLoginPresenter;
import com.zalnerex.launcher.library.login.ui.IOutLoginView;

public class OutLoginPresenter extends BasePresenter<IOutLoginView> implements IOutLoginPresenter {
}

package com.zalnerex.launcher.library.advert.presenter.impl;

import com.xh.xhcore.common.base.XhBasePresenter;
import com.zalnerex.launcher.library.advert.presenter.IAdvertPresenter;
import com.zalnerex.launcher.library.advert.ui.IAdvertView;

/**
 * 广告相关Presenter
 */
public class AdvertPresenter extends XhBasePresenter<IAdvertView> implements IAdvertPresenter {
}

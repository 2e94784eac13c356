package com.zalnerex.launcher.library.advert.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 广告相关Presenter
 */
public interface IAdvertPresenter extends IBasePresenter {
}

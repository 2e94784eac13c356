package com.zalnerex.launcher.library.advert.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * 广告相关
 */
public interface IAdvertView extends IBaseView {
}

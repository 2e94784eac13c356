package com.zalnerex.launcher.library.login.ui;

import com.zalnerex.launcher.common.base.BaseView;

/**
 * 退出登录
 * 
 */
public interface IOutLoginView extends BaseView {
}

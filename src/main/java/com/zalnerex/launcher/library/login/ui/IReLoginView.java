/*
 * Re-login screen contract: reports the requesting package, shows its icon and name, and returns
 * the typed account name and password.
 */
package com.zalnerex.launcher.library.login.ui;

import android.graphics.Bitmap;

import com.zalnerex.launcher.common.base.BaseView;

/**
 * 重新登录View
 *
 */
public interface IReLoginView extends BaseView {

    String getRequestPackageName();

    void showAppIcon(Bitmap bitmap);

    void showAppName(String appName);

    String getAccountName();

    String getPassword();
}

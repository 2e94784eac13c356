/*
 * Fast-login screen contract: reports the requesting package and displays that app's icon and
 * name, plus school name and username.
 */
package com.zalnerex.launcher.library.login.ui;

import android.graphics.Bitmap;

import com.zalnerex.launcher.common.base.BaseView;

/**
 * 快速登录View
 *
 */
public interface IFastLoginView extends BaseView {

    String getRequestPackageName();

    void showAppIcon(Bitmap bitmap);

    void showAppName(String appName);

    void showSchoolName(String schoolName);

    void showUsername(String username);

}

/*
 * View contract through which a presenter pushes version name, hotline, content, time zone and
 * device number strings to a screen.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

public interface IAboutView extends BaseView {
    void showVersionName(String versionName);

    void showHotLine(String hotLine);

    void loadContent(String content);

    void showTimeZone(String timeZone);

    void showDeviceNumber(String deviceNumber);
}

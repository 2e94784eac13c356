/*
 * View contract letting a presenter enable the assist button, push status codes and show or hide a
 * network notice.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import android.widget.Button;

import com.zalnerex.launcher.common.base.BaseView;

public interface IRemoteAssistView extends BaseView {
    void enabledView();

    void updateAssistStatus(int status);

    void showNetworkUnknow();

    void hideNetworkUnknow();

    Button getAssistBtn();
}

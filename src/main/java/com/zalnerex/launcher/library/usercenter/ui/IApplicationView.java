/*
 * View contract that receives a list of AppInfo entries from a presenter for display.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;
import com.zalnerex.launcher.common.data.entity.AppInfo;

import java.util.List;

public interface IApplicationView extends BaseView {
    void showApplicationList(List<AppInfo> list);
}

/*
 * View contract exposing the old, new and repeated password strings to a presenter.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

public interface IModifyPwdView extends BaseView {

    String getOldPassword();

    String getReviewPassword();

    String getNewPassword();
}

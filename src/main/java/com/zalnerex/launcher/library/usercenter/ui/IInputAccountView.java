/*
 * View contract from which a presenter reads the account the user typed.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

public interface IInputAccountView extends BaseView {
    String getAccount();
}

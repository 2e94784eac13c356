/*
 * View contract for the scanner screen, with nothing beyond BaseView.
 */
package com.zalnerex.launcher.user.qrcode.ui;

import com.zalnerex.launcher.common.base.BaseView;

public interface IQrScannerView extends BaseView {

}

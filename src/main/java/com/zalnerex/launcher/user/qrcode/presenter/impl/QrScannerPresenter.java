/*
 * Empty presenter that gives QrScannerActivity a concrete type for BaseActivity's presenter
 * parameter.
 */
package com.zalnerex.launcher.user.qrcode.presenter.impl;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.user.qrcode.presenter.IQrScannerPresenter;
import com.zalnerex.launcher.user.qrcode.ui.IQrScannerView;

public class QrScannerPresenter extends BasePresenter<IQrScannerView> implements IQrScannerPresenter {

}

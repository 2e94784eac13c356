/*
 * Presenter contract for the scanner screen, adding nothing to IBasePresenter.
 */
package com.zalnerex.launcher.user.qrcode.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IQrScannerPresenter extends IBasePresenter {

}

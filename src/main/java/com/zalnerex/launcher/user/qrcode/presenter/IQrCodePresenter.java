/*
 * Presenter contract for the QR code list screen, whose loadData fills the view.
 */
package com.zalnerex.launcher.user.qrcode.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IQrCodePresenter extends IBasePresenter {

    void loadData();

}

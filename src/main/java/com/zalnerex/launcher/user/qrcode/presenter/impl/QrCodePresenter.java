/*
 * Builds the rows for the QR code screen: the device id and the WLAN MAC address, each paired with
 * its display label. Both rows go to the view in one call.
 */
package com.zalnerex.launcher.user.qrcode.presenter.impl;

import android.util.Pair;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.util.NetworkUtil;
import com.zalnerex.launcher.user.qrcode.presenter.IQrCodePresenter;
import com.zalnerex.launcher.user.qrcode.ui.IQrCodeView;

import java.util.ArrayList;
import java.util.List;

public class QrCodePresenter extends BasePresenter<IQrCodeView> implements IQrCodePresenter {
    @Override
    public void loadData() {
        List<Pair<String, String>> data = new ArrayList<>();
        data.add(new Pair<>("设备号", BaseApplication.getInstance().getDeviceId_2()));
        data.add(new Pair<>("Mac地址", NetworkUtil.getWLANMacAddress()));
        // mView must be non-null here, so a view has to be attached before loadData runs.
        mView.showQRCodeList(data);
    }
}

/*
 * View contract for the QR code list; the presenter pushes label and value pairs through
 * showQRCodeList.
 */
package com.zalnerex.launcher.user.qrcode.ui;

import android.util.Pair;

import com.zalnerex.launcher.common.base.BaseView;

import java.util.List;

public interface IQrCodeView extends BaseView {


    void showQRCodeList(List<Pair<String, String>> data);
}

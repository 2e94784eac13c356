/*
 * Hosts the camera scan that QrUtil.scanner starts. A journeyapps CaptureManager drives the
 * DecoratedBarcodeView and reads its settings from the launching intent. It then returns the
 * decoded text to the caller as the activity result. Each lifecycle callback and the state save
 * are forwarded to the manager, and key presses go to the barcode view first.
 */
package com.zalnerex.launcher.user.qrcode.ui.impl;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalnerex.launcher.common.base.BaseActivity;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.qrcode.presenter.impl.QrScannerPresenter;
import com.zalnerex.launcher.user.qrcode.ui.IQrScannerView;

import org.jetbrains.annotations.Nullable;

public class QrScannerActivity extends BaseActivity<IQrScannerView, QrScannerPresenter> implements IQrScannerView {
    private DecoratedBarcodeView qrScannerView;
    private CaptureManager captureManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qrscanner;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMHeadWidget().setBackListener().setTitleText("示例扫一扫");
        // qrScannerView is assigned in initView and must already be set here, since the manager
        // binds to it.
        captureManager = new CaptureManager(this, qrScannerView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts a single decode; the manager returns the result and ends the activity once a code
        // is read.
        captureManager.decode();
    }

    @Override
    public void initView() {
        qrScannerView = findView(R.id.qr_scanner_view);
    }

    @Override
    public QrScannerPresenter initPresenter() {
        return new QrScannerPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view handles stop here; all others fall through to the default
        // handling.
        return qrScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the manager save its own state, which initializeFromIntent reads back from
        // savedInstanceState on recreation.
        captureManager.onSaveInstanceState(outState);
    }
}

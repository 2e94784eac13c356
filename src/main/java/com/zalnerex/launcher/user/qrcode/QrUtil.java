/*
 * Moves QR codes between text and the screen, with all methods static and no shared state. scanner
 * launches a ZXing IntentIntegrator scan in QrScannerActivity. When the scan returns, the caller's
 * onActivityResult hands its result to parseActivityResult for the raw text, or to
 * onActivityResult, which also parses that text as JSON into a LoginQr. createBitmap goes the
 * other way, encoding a string as a QR code bitmap of the given size.
 */
package com.zalnerex.launcher.user.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zalnerex.launcher.common.qr.LoginQr;
import com.zalnerex.launcher.user.qrcode.ui.impl.QrScannerActivity;
import com.zaze.utils.JsonUtil;

public class QrUtil {

    /**
     * When parseActivityResult finds no successful scan, null is what reaches JsonUtil.
     */
    public static LoginQr onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        return JsonUtil.parseJson(parseActivityResult(requestCode, resultCode, data), LoginQr.class);
    }

    public static String parseActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // Yields null unless the request belongs to the integrator and the scan ended with
        // RESULT_OK, so a cancelled scan gives null.
        return (result != null && android.app.Activity.RESULT_OK == resultCode) ? result.getContents() : null;
    }

    public static Bitmap createBitmap(String text, int width, int height) {
        Bitmap mBitmap = null;
        try {
            // Both exception paths give a null bitmap; a WriterException also prints its stack
            // trace first.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            mBitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return mBitmap;
    }

    /**
     * The decoded text comes back through activity's onActivityResult. Orientation is left
     * unlocked.
     */
    public static void scanner(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setOrientationLocked(false)
                .setCaptureActivity(QrScannerActivity.class)
                .initiateScan();
    }
}

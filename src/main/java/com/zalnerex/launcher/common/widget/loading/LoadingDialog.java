/*
 * Wraps a LoadingView in a non-cancelable dialog with a transparent window background. The dialog
 * is created on the first show and then reused, so text set later changes the same view.
 */
package com.zalnerex.launcher.common.widget.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 加载对话框
 */
public class LoadingDialog {
    private final Context context;
    private final LoadingView loadingView;
    private Dialog dialog;

    public LoadingDialog(Context context) {
        this(context, LoadingView.createHorizontalLoading(context));
    }

    public LoadingDialog(Context context, LoadingView loadingView) {
        this.context = context;
        this.loadingView = loadingView;
    }

    public void setText(String text) {
        loadingView.setText(text);
    }

    public void show() {
        // A finishing activity gets no dialog; other kinds of context are not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(loadingView);
            // Neither the back key nor an outside touch closes it; only dismiss does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

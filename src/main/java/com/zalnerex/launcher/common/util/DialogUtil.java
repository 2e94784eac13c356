/*
 * Builds non-cancelable modal dialogs from two layouts: a confirm/cancel dialog with two buttons,
 * and a dialog with one button and an optional title. Each show method returns silently when the
 * context is null or is a finishing Activity. It inflates the layout and sets the message and
 * button text only when they are non-empty, so the layout's own text stays otherwise. Each button
 * dismisses the dialog and then calls BaseCallBack. Every showCallBackDialog overload ends in the
 * seven-argument one. Deprecated ProgressDialog helpers return the shown dialog for
 * closeProgressDialog.
 */
package com.zalnerex.launcher.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.R;

/**
 * 功能:对话框工具类
 */

public class DialogUtil {

    // 对话框默认的宽占屏幕的比例 60%
    private static final float DEFAULT_WIDTH_PERCENT = 0.6f;
    // 对话框默认的高占屏幕的比例 20%
    private static final float DEFAULT_HEIGHT_PERCENT = 0.2f;

    //只有确认取消的弹窗
    public static void showCancelDialog(Context mContext, String message, BaseCallBack
            callBack) {
        // Empty button names keep the labels defined in the layout.
        showCustomBtnNameDialog(mContext, message, "", "",
                callBack);
    }

    /**
     * Since setCancelable(false) stops the back key from closing it, a button press is the only
     * way out, and the callback receives either onNegative or onPositive.
     */
    public static void showCustomBtnNameDialog(Context mContext, String message, String
            btnCancelName, String btnSureName, final BaseCallBack callBack) {
        if (mContext == null) {
            return;
        }
        // When the context is a finishing Activity, the call is logged and dropped instead of
        // opening a window on a closing screen.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                XHLog.e("Error[Lc] ", "Activity isFinishing return it!");
                return;
            }
        }

        View view = View.inflate(mContext, R.layout.dialog_sure_cancle, null);
        final Dialog dialog = new Dialog(mContext, R.style.TransparentDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView tvContext = ButterKnife.findById(view, R.id.dialog_message);
        Button btnCancel = ButterKnife.findById(view, R.id.dialog_cancel_btn);
        Button btnSure = ButterKnife.findById(view, R.id.dialog_sure_btn);

        if (!TextUtils.isEmpty(message)) {
            tvContext.setText(message);
        }
        if (!TextUtils.isEmpty(btnCancelName)) {
            btnCancel.setText(btnCancelName);
        }
        if (!TextUtils.isEmpty(btnSureName)) {
            btnSure.setText(btnSureName);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowing guards the dismiss, and the callback runs either way.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    // onNegative has an empty default body, so callers that override only
                    // onPositive simply see the dialog close on cancel.
                    callBack.onNegative();
                }
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    callBack.onPositive();
                }
            }
        });


        dialog.show();
    }


    //确认类型 不用回调
    public static void showNoCallBackDialog(Context mContext, String message) {
        // A null callback means the button only closes the dialog.
        showCallBackDialog(mContext, message, "", null);
    }

    public static void showCallBackDialog(Context mContext, String message, String btn_name, final
    BaseCallBack callBack) {
        // A null title leaves the title view as the layout defines it.
        showCallBackDialog(mContext, message, btn_name, null, callBack);
    }

    public static void showCallBackDialog(Context mContext, String message, String btn_name,
                                          String title, final
                                          BaseCallBack callBack) {
        // Supplies the default ratios of 0.6 for width and 0.2 for height.
        showCallBackDialog(mContext, message, btn_name, title, DEFAULT_WIDTH_PERCENT,
                DEFAULT_HEIGHT_PERCENT, callBack);
    }

    public static void showCallBackDialog(Context mContext, String message, String btn_name, final
    float width, final float height, BaseCallBack callback) {
        // Same as the variant that takes a title, but passes null for it.
        showCallBackDialog(mContext, message, btn_name, null, width, height, callback);
    }

    public static void showCallBackDialog(Context mContext, String message, String btn_name,
                                          String title, final float width, final float height,
                                          final BaseCallBack callBack) {

        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                XHLog.e("Error[Lc] ", "Activity isFinishing return it!");
                return;
            }
        }

        // Uses the one-button dialog_sure layout, so no cancel path exists and only onPositive can
        // be called.
        View view = View.inflate(mContext, R.layout.dialog_sure, null);
        final Dialog dialog = new Dialog(mContext, R.style.TransparentDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);

        TextView tvContext = ButterKnife.findById(view, R.id.dialog_message);
        if (!TextUtils.isEmpty(message)) {
            tvContext.setText(message);
        }
        Button btnSure = ButterKnife.findById(view, R.id.dialog_sure_btn);
        if (!TextUtils.isEmpty(btn_name)) {
            btnSure.setText(btn_name);
        }
        // The title is tested for null, not for emptiness, so an empty string still shows the
        // title view with blank text.
        if (title != null) {
            TextView tvTitle = ButterKnife.findById(view, R.id.dialog_title);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (callBack != null) {
                    callBack.onPositive();
                }
            }
        });

        dialog.show();
    }

    /**
     * 按屏幕比例设置对话框宽高，比例不在 (0, 1] 内时保持原值
     */
    @Deprecated
    private static WindowManager.LayoutParams setDialogParams(Context mContext, Dialog dialog, float width, float height) {
        WindowManager.LayoutParams layoutParams = null;
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            if (width > 0 && width <= 1) {
                layoutParams.width = (int) (d.getWidth() * width);
            }
            if (height > 0 && height <= 1) {
                layoutParams.height = (int) (d.getHeight() * height);
            }
        }

        return layoutParams;
    }

    @Deprecated
    public static ProgressDialog showSpinnerPd(Context context, String msg) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage(msg);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setIndeterminate(false);
        // A newly built dialog is never already showing, so it is always shown here; the caller
        // owns the returned dialog and must close it.
        if (!pd.isShowing()) {
            pd.show();
        }
        return pd;
    }

    @Deprecated
    public static ProgressDialog showHorizontalPd(Context context, String msg, int max) {
        ProgressDialog myDialog = new ProgressDialog(context);
        myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        myDialog.setMessage(msg);
        // max sets the top of the horizontal bar; the caller moves the progress on the returned
        // dialog.
        myDialog.setMax(max);
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.setIndeterminate(false);
        if (!myDialog.isShowing()) {
            myDialog.show();
        }
        return myDialog;
    }

    public static void closeProgressDialog(ProgressDialog progressDialog) {
        // Safe to call with null or with a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Button-press callback in which only onPositive is abstract; onNegative and onNeutral are
     * no-ops by default.
     */
    public static abstract class BaseCallBack {
        public abstract void onPositive();

        public void onNegative() {
        }

        public void onNeutral() {
        }
    }
}

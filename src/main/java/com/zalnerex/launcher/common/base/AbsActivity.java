/*
 * onCreate runs in a fixed order: super, window bar setup by API level, density adaptation, then
 * the subclass's init. Layouts inflated in init therefore come after the bar and density steps.
 * The two progress overloads share one LoadingDialog. It is created on the first show, dismissed
 * on hide and dropped in onDestroy. The error and toast helpers go to CustomToast, and
 * showErrorDialog goes to DialogUtil.
 */
package com.zalnerex.launcher.common.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.XHAppConfigProxy;
import com.xh.xhcore.common.util.DensityUtil;
import com.zalnerex.launcher.common.R;
import com.zalnerex.launcher.common.util.DialogUtil;
import com.zalnerex.launcher.common.widget.CustomToast;
import com.zalnerex.launcher.common.widget.loading.LoadingDialog;

/**
 * Base of the MVVM screens: bar colours (resource ids), density adaptation, then {@link #init(Bundle)}.
 */
public abstract class AbsActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21, full screen lays content under a transparent status bar; otherwise the bar
        // gets getStatusBarColor. The navigation bar colour is set in both cases. On 19 and 20
        // only the translucent status flag is added and the colour hooks are not read; below 19
        // nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isFullScreen()) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
            }
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, getNavBarColor()));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initDensityAdaptation();
        init(savedInstanceState);
    }

    protected abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * @return colour resource id of the status bar
     */
    protected int getStatusBarColor() {
        return R.color.dark_blue;
    }

    /**
     * @return colour resource id of the navigation bar
     */
    protected int getNavBarColor() {
        return android.R.color.black;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected void initDensityAdaptation() {
        // Adaptation is applied only in width mode; in any other mode the activity keeps the
        // system density.
        if (XHAppConfigProxy.getInstance().getDensityConfigBuilder().getDensityAdaptationMode() == DensityAdaptationMode.ADAPTATION_MODE_WIDTH) {
            DensityUtil.applyAdaptationDensity(this);
        }
    }

    /**
     * Shows the loading dialog with the message, or hides it for null.
     */
    public void progress(@Nullable String message) {
        if (message == null) {
            progress(false);
            return;
        }
        // progress(true) runs before setText because it is what creates loadingDialog on first
        // use.
        progress(true);
        loadingDialog.setText(message);
    }

    public void progress(@Nullable Boolean show) {
        // A null Boolean counts as hide.
        if (show != null && show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showError(@Nullable String message) {
        CustomToast.showErrorToast(message);
    }

    public void showError(int resId) {
        CustomToast.showErrorToast(resId);
    }

    public void showToast(@Nullable String message) {
        CustomToast.showToast(message);
    }

    public void showErrorDialog(@Nullable String message) {
        // A null message shows no dialog at all.
        if (message != null) {
            DialogUtil.showNoCallBackDialog(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists. Clearing the field makes any
        // later show build a fresh dialog.
        progress(false);
        loadingDialog = null;
        super.onDestroy();
    }
}

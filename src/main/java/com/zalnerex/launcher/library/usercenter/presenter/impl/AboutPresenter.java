/*
 * Fills the about screen. loadData pushes several values into the attached view: the version
 * label, the page address, a device string, an optional hotline and the default time zone name.
 * The web callback reloads only that same address.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.util.NetworkUtil;
import com.zalnerex.launcher.library.usercenter.presenter.IAboutPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IAboutView;
import com.zaze.utils.ZStringUtil;

import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;

public class AboutPresenter extends BasePresenter<IAboutView> implements IAboutPresenter {
    /**
     * Public and non-final, so any code may reassign it. Both loadData and
     * shouldOverrideUrlLoading read whatever value it holds at call time.
     */
    public static String url = "https://files.example/public/about.html";

    @Override
    public void loadData() {
        mView.showVersionName("版本号 : " + XhApplication.getInstance().getVersion());
        mView.loadContent(url);
        // Joins the second device id and the WLAN MAC address with a bar, giving the shape id|mac.
        mView.showDeviceNumber(ZStringUtil.format("%s|%s", XhApplication.getInstance().getDeviceId_2(), NetworkUtil.getWLANMacAddress()));
        String hotline = SessionData.getHotLine();
        // An empty or null cached hotline means showHotLine is never called and that row is left
        // as it was.
        if (!TextUtils.isEmpty(hotline)) {
            mView.showHotLine(ZStringUtil.format("服务热线 : %s", hotline));
        }
        mView.showTimeZone("" + TimeZone.getDefault().getDisplayName());
    }

    @Override
    public void shouldOverrideUrlLoading(@NotNull String requestedUrl) {
        if (url.equals(requestedUrl) && mView != null) {
            mView.loadContent(requestedUrl);
        }
    }

    @Override
    public void onReceivedError() {
        if (mView != null) {
        }
    }
}

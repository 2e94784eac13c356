/*
 * Shows a one-tap login screen for the package passed to newInstance. The package name travels in
 * the fragment arguments. initView binds the views, routes the button to
 * FastLoginPresenter.toLogin and asks the presenter for app and account info, which comes back
 * through the show methods. Those show methods write to fields set in initView, so they only work
 * after it has run.
 */
package com.zalnerex.launcher.library.login.ui.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.R;
import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.library.login.presenter.impl.FastLoginPresenter;
import com.zalnerex.launcher.library.login.ui.IFastLoginView;
import com.zaze.utils.ZOnClickHelper;

/**
 * 快速登录界面
 */

public class FastLoginFragment extends BaseFragment<IFastLoginView, FastLoginPresenter> implements IFastLoginView {
    ImageView fastLoginAppIconIv;
    TextView fastLoginAppNameTv;
    TextView fastLoginSchoolTv;
    TextView fastLoginUsernameTv;
    Button fastLoginBtn;

    /**
     * This is the only place the packageName argument is set. A fragment built any other way has
     * no arguments, and getRequestPackageName would fail on a null Bundle.
     */
    public static FastLoginFragment newInstance(String requestPackageName) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", requestPackageName);
        FastLoginFragment fragment = new FastLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        fastLoginAppIconIv = ViewUtil.findView(mRootView, R.id.fast_login_app_icon_iv);
        fastLoginAppNameTv = ViewUtil.findView(mRootView, R.id.fast_login_app_name_tv);
        fastLoginSchoolTv = ViewUtil.findView(mRootView, R.id.fast_login_school_tv);
        fastLoginUsernameTv = ViewUtil.findView(mRootView, R.id.fast_login_username_tv);
        fastLoginBtn = ViewUtil.findView(mRootView, R.id.fast_login_btn);

        ZOnClickHelper.setOnClickListener(fastLoginBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toLogin();
            }
        });

        // Requested last so that the fields the show callbacks write to are already assigned.
        presenter.getAppInfo();
        presenter.getAccountInfo();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_fast_login;
    }

    @Override
    public FastLoginPresenter initPresenter() {
        return new FastLoginPresenter();
    }

    @Override
    public String getRequestPackageName() {
        // Reads the key written by newInstance, so the two strings must stay in step.
        return getArguments().getString("packageName");
    }

    @Override
    public void showAppIcon(Bitmap icon) {
        // A null icon is passed straight to the ImageView here, whereas ReLoginFragment skips it.
        fastLoginAppIconIv.setImageBitmap(icon);
    }

    @Override
    public void showAppName(String appName) {
        fastLoginAppNameTv.setText(XHStringUtil.null2Length0(appName));
    }

    @Override
    public void showSchoolName(String schoolName) {
        fastLoginSchoolTv.setText(XHStringUtil.null2Length0(schoolName));
    }

    @Override
    public void showUsername(String username) {
        fastLoginUsernameTv.setText(XHStringUtil.null2Length0(username));
    }

}

/*
 * Shows a login form for the package passed to newInstance, with the app's icon and name above
 * username and password fields. initView binds the views, sends button taps to
 * ReLoginPresenter.toLogin and asks only for app info. No stored account is shown, so the
 * credentials come from what the user typed and are read through getAccountName and getPassword.
 * The package name is carried in the fragment arguments under the same key FastLoginFragment uses.
 */
package com.zalnerex.launcher.library.login.ui.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.R;
import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.library.login.presenter.impl.ReLoginPresenter;
import com.zalnerex.launcher.library.login.ui.IReLoginView;
import com.zaze.utils.ZOnClickHelper;

/**
 * 重新登录界面
 */

public class ReLoginFragment extends BaseFragment<IReLoginView, ReLoginPresenter> implements IReLoginView {
    ImageView reLoginAppIconIv;
    TextView reLoginAppNameTv;

    ImageView reLoginUsernameClearIv;
    EditText reLoginUsernameEt;

    ImageView reLoginPasswordShowIv;
    EditText reLoginPasswordEt;

    Button reLoginBtn;

    /**
     * Must be used to create the fragment, since getRequestPackageName reads the argument stored
     * here and a fragment without arguments has a null Bundle.
     */
    public static ReLoginFragment newInstance(String requestPackageName) {
        Bundle bundle = new Bundle();
        bundle.putString("packageName", requestPackageName);
        ReLoginFragment fragment = new ReLoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        reLoginAppIconIv = ViewUtil.findView(mRootView, R.id.re_login_app_icon_iv);
        reLoginAppNameTv = ViewUtil.findView(mRootView, R.id.re_login_app_name_tv);

        reLoginUsernameClearIv = ViewUtil.findView(mRootView, R.id.re_login_username_clear_iv);
        reLoginUsernameEt = ViewUtil.findView(mRootView, R.id.re_login_username_et);

        reLoginPasswordShowIv = ViewUtil.findView(mRootView, R.id.re_login_password_show_iv);
        reLoginPasswordEt = ViewUtil.findView(mRootView, R.id.re_login_password_et);

        reLoginBtn = ViewUtil.findView(mRootView, R.id.re_login_btn);

        ZOnClickHelper.setOnClickListener(reLoginBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toLogin();
            }
        });

        // Called after every field is bound, because the show callbacks write into those views.
        presenter.getAppInfo();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_re_login;
    }

    @Override
    public ReLoginPresenter initPresenter() {
        return new ReLoginPresenter();
    }

    @Override
    public String getRequestPackageName() {
        return getArguments().getString("packageName");
    }

    @Override
    public void showAppIcon(Bitmap icon) {
        // A null icon leaves whatever the ImageView already shows.
        if(icon != null){
            reLoginAppIconIv.setImageBitmap(icon);
        }
    }

    @Override
    public void showAppName(String appName) {
        reLoginAppNameTv.setText(XHStringUtil.null2Length0(appName));
    }

    @Override
    public String getAccountName() {
        // Trimmed and lower-cased with the default locale, so "  Alice " and "alice" yield the
        // same value.
        return reLoginUsernameEt.getText().toString().trim().toLowerCase();
    }

    @Override
    public String getPassword() {
        // Trimmed only: passwords are case-sensitive, so "Abc1 " is returned as "Abc1".
        return reLoginPasswordEt.getText().toString().trim();
    }
}

/*
 * Hosts password recovery as one screen whose content area swaps between step fragments. It is
 * started with an optional account extra, registers on the default EventBus before the base
 * onCreate, and in initView calls presenter.loadData; the presenter then decides which step
 * appears by calling the show methods. Each show method builds a fragment through its factory and
 * replaces whatever sits in the single frame container. ForgetPwdEvent messages posted on the bus
 * reach the presenter on the main thread. Hardware keys are swallowed, so leaving goes through the
 * header back button and presenter.back.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zalnerex.launcher.common.base.BaseActivity;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.event.ForgetPwdEvent;
import com.zalnerex.launcher.common.util.ActivityUtil;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.impl.ForgetPasswordPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IForgetPasswordView;
import com.zalnerex.launcher.router.anno.Router;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

/**
 * Description : 忘记密码
 */
@Router(path = "/library/password/forget")
public class ForgetPasswordActivity extends BaseActivity<IForgetPasswordView, ForgetPasswordPresenter>
        implements IForgetPasswordView {

    /**
     * Intent extra key shared by start and getAccount.
     */
    private static final String ACCOUNT = "account";

    /**
     * Assigned in initView; replace dereferences it, so the show methods need initView to have run
     * first.
     */
    private FragmentManager fragmentManager;

    /**
     * Puts the account into an intent and lets ActivityUtil launch this screen, passing
     * isFinishCurrent on unchanged; a null or empty account makes getAccount fall back to the
     * session account.
     */
    public static void start(Activity activity, String account, boolean isFinishCurrent) {
        Intent intent = new Intent();
        intent.putExtra(ACCOUNT, account);
        ActivityUtil.startActivity(activity, ForgetPasswordActivity.class, intent, isFinishCurrent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before the base onCreate so the subscriber is in place during base setup;
        // onDestroy unregisters so the bus stops holding a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The header back arrow defers to the presenter, since onKeyDown swallows the system back
        // key.
        getMHeadWidget().setTitleText(R.string.title_retrieve_password).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.back();
            }
        });

        // Must be set before loadData, because the presenter may call a show method right away and
        // replace reads this field.
        fragmentManager = getSupportFragmentManager();
        presenter.loadData();
    }

    @Override
    public ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public String getAccount() {
        // Prefers the account extra from start and falls back to SessionData's account name when
        // it is missing or empty; for example start(activity, "", false) yields the session
        // account.
        Intent intent = getIntent();
        String account = null;
        if (intent != null) {
            account = intent.getStringExtra(ACCOUNT);
        }
        return TextUtils.isEmpty(account) ? SessionData.getAccountName() : account;
    }

    @Override
    public void showInputAccountView(String account, boolean accountEnable) {
        // The editable flag is passed to the fragment, which treats a missing flag as true.
        replace(InputAccountFragment.newInstance(account, accountEnable));
    }

    /**
     * 显示验证密保问题相关
     */
    @Override
    public void showVerifySecurityQuestionView(String accountName, List<String> questionList) {
        replace(VerifySecurityQuestionFragment.newInstance(accountName, questionList));
    }

    /**
     * 显示验证手机相关
     */
    @Override
    public void showVerifyPhoneView(String accountName, String phone, String verifyCode) {
        replace(VerifyPhoneFragment.newInstance(accountName, phone, verifyCode));
    }

    /**
     * 显示设置密码相关
     */
    @Override
    public void showSetNewPwdView(String loginName, String phone, String verifyCode, int type) {
        replace(SetNewPasswordFragment.newInstance(loginName, phone, verifyCode, type));
    }

    private void replace(Fragment fragment) {
        // Replaces without adding to the back stack, so there is no fragment-level back
        // navigation; commitAllowingStateLoss lets the swap run even after state is saved, at the
        // cost of losing that transaction on restore.
        fragmentManager.beginTransaction().replace(R.id.forget_password_frame_layout, fragment).commitAllowingStateLoss();
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so the presenter may update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forgetPwdEvent(ForgetPwdEvent event) {
        presenter.forgetPwdEvent(event);
    }

    /**
     * 屏蔽物理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks every key as handled, so the system back key does not close the
        // screen.
        return true;
    }
}

/*
 * Presenter for the fast-login screen. It fills the view with the requesting app's icon and name
 * and the cached school and user names, then logs in with the account name and password already
 * held in SessionData. The login result comes to an observer built with the presenter's composite
 * disposable. Success shows a toast and completion closes the screen, while an error shows a toast
 * and leaves the screen open.
 */
package com.zalnerex.launcher.library.login.presenter.impl;

import android.os.SystemClock;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver;
import com.zalnerex.launcher.library.login.presenter.IFastLoginPresenter;
import com.zalnerex.launcher.library.login.ui.IFastLoginView;

import org.jetbrains.annotations.NotNull;

/**
 * 快速登录实现类
 */
public class FastLoginPresenter extends BasePresenter<IFastLoginView> implements IFastLoginPresenter{

    @Override
    public void getAppInfo() {
        // Icon and name are looked up for the package the view reports; the string literal is
        // passed as the default name.
        String packageName = mView.getRequestPackageName();
        mView.showAppIcon(ApplicationManager.getAppIconHasDefault(packageName));
        mView.showAppName(ApplicationManager.getAppNameHasDefault(packageName,"未知应用"));
    }

    @Override
    public void getAccountInfo() {
        mView.showSchoolName(SessionData.getSchoolName());
        mView.showUsername(SessionData.getUsername());
    }

    @Override
    public void toLogin() {
        String account = SessionData.getAccountName(), password = SessionData.getPassword();

        // Stops before any login request when either stored credential is empty, showing the
        // failure toast instead.
        if (XHStringUtil.isEmpty(account) || XHStringUtil.isEmpty(password)) {
            mView.showToast("登录失败!");
            return;
        }

        ModelFactory.getAccountModel().userLogin(account,password)
                .subscribe(new MyObserver<Account>(getCompositeDisposable()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The screen closes only on completion; an error leaves it open.
                        mView.finish();
                    }

                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        // Blocks the thread delivering onNext for one second before the success
                        // toast appears.
                        SystemClock.sleep(1000);
                        mView.showToast("登录成功!");
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        mView.showToast("登录失败!");
                    }
                });
    }

}

/*
 * Presenter for the re-login screen. It shows the requesting app's icon and name, and logs in with
 * the account name and password typed into the view. The credentials must pass
 * LoginUtil.checkLoginFormat first. The login stream then reports success and errors with toasts,
 * and it closes the screen on completion.
 */
package com.zalnerex.launcher.library.login.presenter.impl;

import android.os.SystemClock;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver;
import com.zalnerex.launcher.library.login.presenter.IReLoginPresenter;
import com.zalnerex.launcher.library.login.ui.IReLoginView;
import com.zalnerex.launcher.user.LoginUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 重新登录实现类
 */
public class ReLoginPresenter extends BasePresenter<IReLoginView> implements IReLoginPresenter {

    @Override
    public void toLogin() {
        String account = mView.getAccountName(), password = mView.getPassword();
        // When the format check fails, nothing happens here: no request and no toast, unlike the
        // fast-login path.
        if (LoginUtil.checkLoginFormat(account,password)) {
            ModelFactory.getAccountModel().userLogin(account,password)
                    .subscribe(new MyObserver<Account>(getCompositeDisposable()) {
                        @Override
                        public void onNext(Account account) {
                            super.onNext(account);
                            // Holds the delivering thread for one second before the success toast.
                            SystemClock.sleep(1000);
                            mView.showToast("登录成功!");
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            super.onError(e);
                            mView.showToast("登录失败!");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Only completion closes the screen; after an error the screen stays
                            // open.
                            mView.finish();
                        }
                    });
        }
    }

    @Override
    public void getAppInfo() {
        String packageName = mView.getRequestPackageName();
        mView.showAppIcon(ApplicationManager.getAppIconHasDefault(packageName));
        mView.showAppName(ApplicationManager.getAppNameHasDefault(packageName,"未知应用"));
    }
}

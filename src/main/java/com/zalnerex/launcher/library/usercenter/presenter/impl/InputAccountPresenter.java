/*
 * Handles the account step of password recovery. It checks the entered account and then takes one
 * of two paths. On the student launcher it fetches security questions from the user model and
 * advances to step 1 with them. Otherwise it advances straight to step 2. Both paths advance by
 * posting a ForgetPwdEvent on the default EventBus.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.event.ForgetPwdEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.library.usercenter.presenter.IInputAccountPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IInputAccountView;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class InputAccountPresenter extends BasePresenter<IInputAccountView> implements IInputAccountPresenter {

    @Override
    public void nextStep() {
        final String account = mView.getAccount();
        if(TextUtils.isEmpty(account)){
            mView.showError("账号不能为空！");
            return;
        }
        mView.showProgress();
        // Only the student launcher goes through security questions. On this path the progress
        // shown above is hidden by the callback's onError or onCompleted.
        if(SessionData.isStudentLauncher()){
            ModelFactory.getUserModel().reqSecurityQuestions(mView.getAccount(),
                    createCallback(new ZCallback<String>() {
                        @Override
                        public void onError(int code, @Nullable String msg) {
                            super.onError(code, msg);
                            mView.hideProgress();
                            mView.showError(ZStringUtil.format("获取密码问题失败:\n%s(%s)", msg, code));
                            // Only this exact server message is reported to analytics; any other
                            // error is just shown.
                            if("用户未设置安全问题".equals(msg)){
                                BuryDetail.onClick(BuryDetail.FORGET_PASSWORD_NEXT_RESULT);
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            List<String> list = JsonUtil.parseJsonToList(result, new TypeToken<List<String>>() {}.getType());
                            // A null or empty question list posts nothing, so the flow stays on
                            // the account page without a message.
                            if (list != null && !list.isEmpty()) {
                                EventBus.getDefault().post(new ForgetPwdEvent(1, account, list));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mView.hideProgress();
                        }
                    }));
        }else {
            EventBus.getDefault().post(new ForgetPwdEvent(2, account));
        }
    }
}

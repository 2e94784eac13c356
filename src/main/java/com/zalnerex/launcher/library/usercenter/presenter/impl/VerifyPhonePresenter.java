/*
 * Handles the phone step of password recovery: a locally generated image code, a request for an
 * SMS code, and a check that the phone is bound to the account. createImageVerifyCode must run
 * before requestVerifyCode or nextStep, since both compare the typed image code against the stored
 * one with equalsIgnoreCase. requestVerifyCode starts a countdown on the send button and stops it
 * if the request fails. nextStep validates the inputs, asks the user model to confirm the binding,
 * and on success posts a ForgetPwdEvent carrying the SMS code, phone and account. detach stops a
 * running countdown.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.event.ForgetPwdEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.SecretUtil;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.common.widget.IntervalButtonWidget;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.IVerifyPhonePresenter;
import com.zalnerex.launcher.library.usercenter.ui.IVerifyPhoneView;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Feature: 验证手机Presenter层
 */
public class VerifyPhonePresenter extends BasePresenter<IVerifyPhoneView> implements IVerifyPhonePresenter {
    /**
     * Created on the first request that passes the checks and reused after that, so later requests
     * restart the same widget.
     */
    private IntervalButtonWidget intervalButtonWidget;
    /**
     * Four random characters from SecretUtil, held only in memory; each createImageVerifyCode call
     * replaces it, so only the newest image matches.
     */
    private String imageVerifyCode;

    @Override
    public void createImageVerifyCode() {
        imageVerifyCode = SecretUtil.createRandomText(4);
        mView.showImageVerifyCode(imageVerifyCode);
    }

    @Override
    public void requestVerifyCode() {
        BuryDetail.onClick(BuryDetail.VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA);
        // Checks run in order: empty phone records "0", then an image-code mismatch records "1";
        // the countdown starts only after both pass.
        if (TextUtils.isEmpty(mView.getPhoneNumber())) {
            mView.showError(R.string.tip_input_phone_number);
            BuryDetail.forgetPasswordGetCaptchaResultFail("0");
            return;
        }
        if (!imageVerifyCode.equalsIgnoreCase(mView.getInputImageVerifyCode())) {
            mView.showError(R.string.tip_img_security_code_error);
            BuryDetail.forgetPasswordGetCaptchaResultFail("1");
            return;
        }
        if (intervalButtonWidget == null) {
            intervalButtonWidget = new IntervalButtonWidget(mView.getCountDownButton(), mView.getString(R.string.get_security_code));
        }
        // The countdown starts before the request is sent, and onError stops it so the button can
        // be used again right away.
        intervalButtonWidget.start();

        final String accountName = mView.getAccountName();
        final String phoneNumber = mView.getPhoneNumber();
        ModelFactory.getUserModel().reqVerifyCode(accountName, phoneNumber, createCallback(new ZCallback<String>() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                mView.showError(ZStringUtil.format("请求手机验证码失败:\n%s(%s)", message, code));
                // An exact match of the one fixed server message records "2"; any other message
                // records "3".
                BuryDetail.forgetPasswordGetCaptchaResultFail("未使用该手机号".equals(message) ? "2" : "3");
                intervalButtonWidget.stop();
            }

            @Override
            public void onNext(String verifyCode) {
                BuryDetail.onClick(BuryDetail.VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_SUCCESS);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    @Override
    public void nextStep() {
        BuryDetail.onClick(BuryDetail.VERIFY_FIND_PASSWORD_INFO_NEXT);
        final String inputMessageVerifyCode = mView.getInputMessageVerifyCode();
        final String phoneNumber = mView.getPhoneNumber();
        // Order of checks: empty phone records "1", image mismatch "2", empty SMS code "0", and
        // only the first failure is reported.
        if (TextUtils.isEmpty(phoneNumber)) {
            mView.showError(R.string.tip_input_phone_number);
            BuryDetail.forgetPasswordPutVerifyInfoResult("1");
            return;
        }
        if (!imageVerifyCode.equalsIgnoreCase(mView.getInputImageVerifyCode())) {
            mView.showError(R.string.tip_img_security_code_error);
            BuryDetail.forgetPasswordPutVerifyInfoResult("2");
            return;
        }
        if (TextUtils.isEmpty(inputMessageVerifyCode)) {
            mView.showError(R.string.tip_security_code_empty);
            BuryDetail.forgetPasswordPutVerifyInfoResult("0");
            return;
        }

        final String accountName = mView.getAccountName();
        mView.showProgress();
        // Only the account–phone binding is checked in this call; the typed SMS code is not sent
        // here and travels onward in the event instead.
        ModelFactory.getUserModel().checkPhone(accountName, phoneNumber, createCallback(new ZCallback<String>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                mView.showError(ZStringUtil.format("验证绑定关系发生错误:\n%s(%s)", message, code));

                buryError(message);
            }

            @Override
            public void onNext(String bindId) {
                // Posted on the default EventBus, so whatever moves the flow on subscribes
                // elsewhere and receives the SMS code, phone and account.
                ForgetPwdEvent forgetPwdEvent = new ForgetPwdEvent(3);
                forgetPwdEvent.setVerifyCode(inputMessageVerifyCode);
                forgetPwdEvent.setPhone(phoneNumber);
                forgetPwdEvent.setAccount(accountName);
                EventBus.getDefault().post(forgetPwdEvent);
            }

            @Override
            public void onCompleted() {
                // Progress is hidden in onCompleted rather than in onNext or onError.
                mView.hideProgress();
            }
        }));
    }

    /**
     * A null message records "5", the two exact server messages record "3" and "4", and anything
     * else records "5".
     */
    private void buryError(String message) {
        if (message == null) {
            BuryDetail.forgetPasswordPutVerifyInfoResult("5");
            return;
        }
        switch (message) {
            case "未绑定该手机号":
                BuryDetail.forgetPasswordPutVerifyInfoResult("3");
                break;
            case "手机号已绑定其他帐号":
                BuryDetail.forgetPasswordPutVerifyInfoResult("4");
                break;
            default:
                BuryDetail.forgetPasswordPutVerifyInfoResult("5");
                break;
        }
    }

    private String generateKey(String phoneNumber, String account) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(phoneNumber).append("_").append(account);
        return stringBuilder.toString();
    }

    /**
     * Stopping the countdown after super.detach keeps it from running on a button whose view has
     * gone.
     */
    @Override
    public void detach() {
        super.detach();
        if (intervalButtonWidget != null) {
            intervalButtonWidget.stop();
        }
    }
}

/*
 * Runs the security-question step of password recovery: it shows the account's three questions,
 * collects three answers and asks the user model to verify them. init requires the view to supply
 * exactly count questions and finishes the view otherwise. On success a ForgetPwdEvent carrying
 * the account, the questions and the code returned by the request is posted on the default
 * EventBus. Failures are mapped to result codes by buryError.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.event.ForgetPwdEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.library.usercenter.presenter.IVerifySecurityQuestionPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IVerifySecurityQuestionView;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Feature: 验证密保问题Presenter层
 */
public class VerifySecurityQuestionPresenter extends BasePresenter<IVerifySecurityQuestionView> implements IVerifySecurityQuestionPresenter {
    /**
     * Expected number of questions; init rejects any other size, so a list of two shows an error
     * and closes the screen.
     */
    private int count = 3;

    @Override
    public void init() {
        List<String> questionList = mView.getQuestionList();
        // Both null and a wrong size return before any get call, so the reads of indexes 0 to 2
        // below stay within the list.
        if (questionList == null || questionList.size() != count) {
            mView.showError("验证发生错误，请重试！");
            mView.finish();
            return;
        }
        mView.showQuestionOne(questionList.get(0));
        mView.showQuestionTwo(questionList.get(1));
        mView.showQuestionThree(questionList.get(2));
    }

    @Override
    public void commit() {
        BuryDetail.onClick(BuryDetail.ANSWER_QUESTION_NEXT);
        final String answerOne = mView.getAnswerOne();
        final String answerTwo = mView.getAnswerTwo();
        final String answerThree = mView.getAnswerThree();
        // Any empty answer records "0" and sends no request.
        if (TextUtils.isEmpty(answerOne) || TextUtils.isEmpty(answerTwo) || TextUtils.isEmpty(answerThree)) {
            mView.showError("请输入完整的答案！");
            BuryDetail.forgetPasswordAnswerQuestionError("0");
            return;
        }

        mView.showProgress();
        // Answers are added in the same order as the questions shown in init, which keeps each
        // answer paired with its question by position.
        List<String> list = new ArrayList<>();
        list.add(answerOne);
        list.add(answerTwo);
        list.add(answerThree);
        ModelFactory.getUserModel().verifySecurityQuestions(mView.getAccountName(), list, true, createCallback(new ZCallback<String>() {
            @Override
            public void onError(int code, @Nullable String message) {
                super.onError(code, message);
                mView.showError(ZStringUtil.format("验证密码问题失败:\n%s(%s)", message, code));

                buryError(message);
            }

            @Override
            public void onNext(String verifyCode) {
                // The code in the event is the string returned by this request, unlike the phone
                // step, which forwards the SMS code the user typed.
                ForgetPwdEvent forgetPwdEvent = new ForgetPwdEvent(3);
                forgetPwdEvent.setAccount(mView.getAccountName());
                forgetPwdEvent.setQuestionList((mView.getQuestionList()));
                forgetPwdEvent.setVerifyCode(verifyCode);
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
     * A null message records "2", an exact match of the one fixed message records "1", and any
     * other message records "2".
     */
    private void buryError(String message) {
        if (message == null) {
            BuryDetail.forgetPasswordAnswerQuestionError("2");
            return;
        }
        switch (message) {
            case "回答错误":
                //  回答错误
                BuryDetail.forgetPasswordAnswerQuestionError("1");
                break;
            default:
                // 其他错误
                BuryDetail.forgetPasswordAnswerQuestionError("2");
                break;
        }
    }
}

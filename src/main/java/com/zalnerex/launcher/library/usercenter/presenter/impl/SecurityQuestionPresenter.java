/*
 * Drives the screen where a user picks three different security questions from a string-array
 * resource, answers them, and submits them together with a new password. filterQuestion records
 * which of the three slots is being edited and opens a picker that lists only the questions not
 * already in a slot. selectedQuestion writes the pick into that slot and into map. commit checks
 * that three slots were picked and that every answer is non-empty, asks for confirmation in a
 * dialog, and then sends the entity through the user model. On success it logs out or goes to
 * login after two seconds.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.DialogUtil;
import com.zalnerex.launcher.common.util.InputMethodUtil;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.ISecurityQuestionPresenter;
import com.zalnerex.launcher.library.usercenter.ui.ISecurityQuestionView;
import com.zalnerex.launcher.user.LoginUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feature: 完善用户信息--密保问题Presenter层
 */
public class SecurityQuestionPresenter extends BasePresenter<ISecurityQuestionView> implements ISecurityQuestionPresenter {
    /**
     * Rebuilt on every filterQuestion call; the same list instance is handed to showWindow each
     * time.
     */
    private final List<String> questionsList = new ArrayList<>();
    /**
     * Maps slot number to the chosen question, and its size is how commit tells whether three
     * slots were picked. Re-picking a slot overwrites its entry instead of adding one, so choosing
     * slot 2 twice still counts once.
     */
    private Map<Integer, String> map = new HashMap<>();
    /**
     * Slot being edited, set by filterQuestion and read by selectedQuestion; it stays -1 until a
     * slot is opened.
     */
    private int position = -1;

    @Override
    public void init() {
    }

    @Override
    public void filterQuestion(int position) {
        // The full array is reloaded each time, so a question released by changing a slot shows up
        // in the picker again.
        questionsList.clear();
        questionsList.addAll(Arrays.asList(mView.getStringArray(R.array.security_question)));
        InputMethodUtil.dismiss(mView.getContextCompat());
        this.position = position;
        // List.remove(Object) drops only the first equal entry and does nothing for text that is
        // not in the array. If slots 1 and 3 hold A and C and slot 2 is empty, the picker shows
        // everything except A and C, including excluding the current slot's own question.
        questionsList.remove(mView.getQuestionOne());
        questionsList.remove(mView.getQuestionTwo());
        questionsList.remove(mView.getQuestionThree());
        mView.showWindow(questionsList);
    }

    @Override
    public void selectedQuestion(String question) {
        // A position other than 1 to 3 updates no slot but is still stored in map below.
        switch (position) {
            default:
                break;
            case 1:
                mView.updateQuestionOne(question);
                break;
            case 2:
                mView.updateQuestionTwo(question);
                break;
            case 3:
                mView.updateQuestionThree(question);
                break;
        }
        map.put(position, question);
        mView.hideWindow();
    }

    @Override
    public void commit() {
        final String answerOne = mView.getAnswerOne();
        final String answerTwo = mView.getAnswerTwo();
        final String answerThree = mView.getAnswerThree();
        // Any failing check shows the same tip, records result "0" and sends nothing.
        if (map.size() != 3 || TextUtils.isEmpty(answerOne) || TextUtils.isEmpty(answerTwo) || TextUtils.isEmpty(answerThree)) {
            mView.showError(R.string.tip_choose_security_question);
            BuryDetail.complementedUserInfoSetQuestionResult("0");
            return;
        }
        List<UserEntity.SecurityQuestionsBean> list = new ArrayList<>();
        // Question text is read back from the view rather than from map, so what is submitted is
        // exactly what the slots display.
        list.add(new UserEntity.SecurityQuestionsBean(mView.getQuestionOne(), answerOne));
        list.add(new UserEntity.SecurityQuestionsBean(mView.getQuestionTwo(), answerTwo));
        list.add(new UserEntity.SecurityQuestionsBean(mView.getQuestionThree(), answerThree));
        final UserEntity userEntity = new UserEntity();
        userEntity.setSecurityQuestions(list);

        // Nothing is sent unless the dialog's positive callback runs; dismissing it another way
        // leaves the form as it was.
        DialogUtil.showCustomBtnNameDialog(mView.getContextCompat(), "密保问题的答案很重要噢!\n请认真回答并牢记", "再看一下", " 已牢记", new DialogUtil.BaseCallBack() {
            @Override
            public void onPositive() {
                BuryDetail.onClick(BuryDetail.SET_FIND_PASSWORD_QUESTON_FINISH);
                mView.showProgress();
                // The new password also comes from the view, and the third argument is passed as
                // null.
                ModelFactory.getUserModel().replenishMessage(userEntity, mView.getNewPassword(), null, createCallback(new ZCallback<String>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // The message comes first and the code follows in parentheses; progress is
                        // hidden only on this path and in the delayed success runnable.
                        mView.showError(ZStringUtil.format("补全用户信息失败:\n%s(%s)", message, code));
                        mView.hideProgress();
                        BuryDetail.complementedUserInfoSetQuestionResult("2");
                    }

                    @Override
                    public void onNext(String s) {
                        mView.showToast(R.string.tip_replenish_msg_success);
                        // The 2000 ms delay keeps the toast visible before the screen closes, and
                        // the null check skips the work if the view was detached during that time.
                        ThreadPlugins.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mView == null) {
                                    return;
                                }
                                mView.hideProgress();
                                // A logged-in session is ended through LoginUtil.logout, otherwise
                                // the view is sent to login; finish runs in both cases.
                                if (mView.getStatusIsLogin()) {
                                    LoginUtil.logout(mView.getContextCompat(), "", false);
                                } else {
                                    mView.skipToLogin();
                                }
                                mView.finish();
                            }
                        }, 2000);
                        // The success result "1" is recorded at once, before the delayed runnable
                        // runs.
                        BuryDetail.complementedUserInfoSetQuestionResult("1");
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
            }
        });

    }


}

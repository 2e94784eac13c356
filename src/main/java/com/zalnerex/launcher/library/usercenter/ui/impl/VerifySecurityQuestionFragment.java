/*
 * Lets a user answer security questions for an account. newInstance stores the account name and
 * question list as arguments, initView finds three question labels and three answer fields, and
 * presenter.init runs once they exist. Through the view interface the presenter can read the
 * arguments and the trimmed answers and set each question label; the commit button calls
 * presenter.commit.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.impl.VerifySecurityQuestionPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IVerifySecurityQuestionView;
import com.zaze.utils.ZOnClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 验证密保问题
 */

public class VerifySecurityQuestionFragment extends BaseFragment<IVerifySecurityQuestionView, VerifySecurityQuestionPresenter>
        implements IVerifySecurityQuestionView {

    private static final String ACCOUNT_NAME = "account_name";
    private static final String QUESTION_LIST = "question_list";

    private TextView questionOneTv;
    private TextView questionTwoTv;
    private TextView questionThreeTv;
    private EditText answerOneEt;
    private EditText answerTwoEt;
    private EditText answerThreeEt;

    /**
     * Copies the list into an ArrayList because a Bundle stores string lists only as that type; a
     * null list is stored as null, so getQuestionList then returns null.
     */
    public static VerifySecurityQuestionFragment newInstance(String accountName, List<String> questionList) {
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT_NAME, accountName);
        bundle.putStringArrayList(QUESTION_LIST, questionList == null ? null : new ArrayList<>(questionList));
        VerifySecurityQuestionFragment fragment = new VerifySecurityQuestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_verify_security_question;
    }

    @Override
    public void initView() {
        questionOneTv = findView(R.id.verify_security_question_one_tv);
        questionTwoTv = findView(R.id.verify_security_question_two_tv);
        questionThreeTv = findView(R.id.verify_security_question_three_tv);
        answerOneEt = findView(R.id.verify_security_question_answer_one_et);
        answerTwoEt = findView(R.id.verify_security_question_answer_two_et);
        answerThreeEt = findView(R.id.verify_security_question_answer_three_et);
        ZOnClickHelper.setOnClickListener(findView(R.id.verify_security_question_commit_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.commit();
            }
        });
        // Runs after every view is looked up, so any show or get call the presenter makes from
        // init finds its field set.
        presenter.init();
    }

    @Override
    public VerifySecurityQuestionPresenter initPresenter() {
        return new VerifySecurityQuestionPresenter();
    }

    @Override
    public String getAnswerOne() {
        // Surrounding spaces are dropped: "  blue " becomes "blue"; an empty field gives an empty
        // string, not null.
        return answerOneEt.getText().toString().trim();
    }

    @Override
    public String getAnswerTwo() {
        return answerTwoEt.getText().toString().trim();
    }

    @Override
    public String getAnswerThree() {
        return answerThreeEt.getText().toString().trim();
    }

    @Override
    public String getAccountName() {
        Bundle bundle = getArguments();
        // Without arguments the name is an empty string, but a bundle lacking the key gives null.
        return bundle == null ? "" : bundle.getString(ACCOUNT_NAME);
    }

    @Override
    public List<String> getQuestionList() {
        Bundle bundle = getArguments();
        // Null when there are no arguments or the list was stored as null.
        return bundle == null ? null : bundle.getStringArrayList(QUESTION_LIST);
    }

    @Override
    public void showQuestionOne(String question) {
        questionOneTv.setText(question);
    }

    @Override
    public void showQuestionTwo(String question) {
        questionTwoTv.setText(question);
    }

    @Override
    public void showQuestionThree(String question) {
        questionThreeTv.setText(question);
    }
}

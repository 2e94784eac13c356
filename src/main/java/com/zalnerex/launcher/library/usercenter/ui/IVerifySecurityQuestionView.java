/*
 * View contract for answering three security questions: the presenter reads the account and
 * question list, shows each question in its slot and reads back three answers.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

import java.util.List;

public interface IVerifySecurityQuestionView extends BaseView {
    String getAnswerOne();

    String getAnswerTwo();

    String getAnswerThree();

    String getAccountName();

    List<String> getQuestionList();

    void showQuestionOne(String question);

    void showQuestionTwo(String question);

    void showQuestionThree(String question);
}

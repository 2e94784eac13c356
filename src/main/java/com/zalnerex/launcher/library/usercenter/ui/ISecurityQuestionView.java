/*
 * View contract for setting three security question answers plus a new password and ID card; the
 * presenter shows a question picker window, writes the chosen titles into three slots, reads
 * titles and answers back, and checks getStatusIsLogin.
 */
package com.zalnerex.launcher.library.usercenter.ui;

import com.zalnerex.launcher.common.base.BaseView;

import java.util.List;

public interface ISecurityQuestionView extends BaseView {
    String getAnswerOne();

    String getAnswerTwo();

    String getAnswerThree();

    String getNewPassword();

    String getIdcard();

    void showWindow(List<String> questionList);

    void hideWindow();

    void updateQuestionOne(String title);

    void updateQuestionTwo(String title);

    void updateQuestionThree(String title);

    String getQuestionOne();

    String getQuestionTwo();

    String getQuestionThree();

    void skipToLogin();

    boolean getStatusIsLogin();
}

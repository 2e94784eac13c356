/*
 * Presenter contract to initialize, filter questions by position index, record a selected question
 * string, and commit.
 */
package com.zalnerex.launcher.library.usercenter.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface ISecurityQuestionPresenter extends IBasePresenter {

    void init();

    void filterQuestion(int position);

    void selectedQuestion(String selectedQuestion);

    void commit();
}

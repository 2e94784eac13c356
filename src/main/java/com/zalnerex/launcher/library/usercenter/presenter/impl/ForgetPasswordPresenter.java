/*
 * Drives a step-by-step password recovery flow: step 0 is the account, 1 a security question, 2
 * the phone and 3 the new password. forgetPwdEvent pushes each event on a stack and shows its
 * page, and back pops the stack and reports which page was left. The stack, the current page and
 * the verification type are shared by forgetPwdEvent, switchPage and back, so a page must be
 * entered through forgetPwdEvent for back to return to it.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import android.text.TextUtils;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.event.ForgetPwdEvent;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.library.usercenter.presenter.IForgetPasswordPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IForgetPasswordView;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordPresenter extends BasePresenter<IForgetPasswordView> implements IForgetPasswordPresenter {
    /**
     * True when the launcher is not the student one, or when the account is empty. It is passed to
     * showInputAccountView whenever step 0 is shown.
     */
    private boolean accountEnable;
    private Stack<ForgetPwdEvent> stack = new Stack<>();
    /**
     * Holds 0 after the question page and 1 after the phone page, and is handed to the
     * new-password page. It stays 0 if neither was shown.
     */
    private int type;
    private int mPage;

    @Override
    public void loadData() {
        String account = mView.getAccount();
        accountEnable = !SessionData.isStudentLauncher() | TextUtils.isEmpty(account);
        EventBus.getDefault().post(new ForgetPwdEvent(0 , account));
    }

    @Override
    public void back() {
        buryBack(mPage);
        // Example: with steps 0 and 1 stacked, back reports page 1, pops it and reshows step 0
        // using eventTop.copy(event). With only step 0 left, popping empties the stack and the
        // view finishes.
        if(!stack.isEmpty()){
            ForgetPwdEvent event = stack.pop();
            if(!stack.isEmpty()){
                final ForgetPwdEvent eventTop = stack.peek();
                switchPage(eventTop.copy(event));
                return;
            }
        }
        mView.finish();
    }

    private void buryBack(int page) {
        switch (page) {
            case 0://输入账号页面--返回按钮
                //德育登录--验证账号--返回按钮
                BuryDetail.onClick(BuryDetail.FORGET_PASSWORD_BACK);
                break;
            case 1://验证问题页面--返回按钮
                //验证账号--密保问题验证--返回按钮
                BuryDetail.onClick(BuryDetail.ANSWER_QUESTION_BACK);
                break;
            case 2://验证手机页面--返回按钮
                //德育登陆--点击返回按钮（点击我是学生用户后的页面）
                BuryDetail.onClick(BuryDetail.VERIFY_FIND_PASSWORD_INFO_BACK);
                break;
            case 3://设置新密码页面--返回按钮
                //德育登录--输入新密码-返回按钮
                BuryDetail.onClick(BuryDetail.RESET_PASSWORD_BACK);
                break;
            default:
                break;
        }
    }

    @Override
    public void forgetPwdEvent(ForgetPwdEvent event) {
        stack.push(event);
        switchPage(event);

    }

    private void switchPage(ForgetPwdEvent event) {
        if(mView == null){
            return;
        }
        final String account = event.getAccount();
        final String phone = event.getPhone();
        final String code = event.getVerifyCode();
        switch (event.getNextStep()) {
            case 0://账号
                mView.showInputAccountView(account , accountEnable);
                break;
            case 1://验证问题
                type = 0;
                mView.showVerifySecurityQuestionView(account , event.getQuestionList());
                break;
            case 2://验证手机
                type = 1;
                mView.showVerifyPhoneView(account , phone, code);
                break;
            case 3:// 确认新密码
                mView.showSetNewPwdView(account ,  phone, code , type);
                break;
            default:
                mView.finish();
                break;
        }
        // Set after the switch, even on the default branch that finishes the view, so buryBack
        // gets the last step requested.
        mPage = event.getNextStep();
    }
}

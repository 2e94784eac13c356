/*
 * Carries the state of a password-reset flow: the account, the security questions, a verification
 * code, a phone number, the step to show next and the reset type. It also holds int constants for
 * the four steps and the two types. The constructors set the step and, optionally, the account and
 * question list. copy merges another event's filled-in values into this one.
 */
package com.zalnerex.launcher.common.event;

import android.text.TextUtils;

import java.util.List;

public class ForgetPwdEvent {

    //0.填写账号 ,1.回答安全提问 2验证手机验证码 3.设置新密码
    public static class Step {
        public static final int INPUT_ACCOUNT = 0;
        public static final int VERIFY_SECURITY_QUESTION = 1;
        public static final int VERIFY_PHONE = 2;
        public static final int SET_NEW_PASSWORD = 3;
    }

    public static class Type {
        public static final int BY_QUESTION = 0;
        public static final int BY_PHONE = 1;
    }

    private String account;

    private List<String> questionList;

    /**
     * Expected to hold one of the Step constants; nothing in this class checks the range.
     */
    private int nextStep;

    private String verifyCode;

    private String phone;

    /**
     * Expected to hold one of the Type constants; defaults to 0, which equals BY_QUESTION.
     */
    private int type;

    public ForgetPwdEvent() {
    }

    public ForgetPwdEvent(int nextStep) {
        this.nextStep = nextStep;
    }

    public ForgetPwdEvent(int nextStep, String account) {
        this.nextStep = nextStep;
        this.account = account;
    }

    public ForgetPwdEvent(int nextStep, String account, List<String> questionList) {
        this.nextStep = nextStep;
        this.account = account;
        this.questionList = questionList;
    }

    public int getNextStep() {
        return nextStep;
    }

    public void setNextStep(int nextStep) {
        this.nextStep = nextStep;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<String> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<String> questionList) {
        this.questionList = questionList;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Overwrites a string field only when the other event's value is non-empty, since
     * TextUtils.isEmpty treats null and "" alike. The question list is replaced whenever the other
     * list is non-null, even if it is empty, and the same list object is shared. nextStep and type
     * are never copied. Example: this event has account "a", and the other has account "" and
     * phone "p"; the result keeps "a" and takes "p". Returns this, so calls can be chained.
     */
    public ForgetPwdEvent copy(ForgetPwdEvent event) {
        if (!TextUtils.isEmpty(event.getAccount())) {
            this.account = event.getAccount();
        }
        if (!TextUtils.isEmpty(event.getPhone())) {
            this.phone = event.getPhone();
        }
        if (!TextUtils.isEmpty(event.getVerifyCode())) {
            this.verifyCode = event.getVerifyCode();
        }

        if (event.getQuestionList() != null) {
            this.questionList = event.getQuestionList();
        }
        return this;
    }
}

/*
 * Phone verification step of recovery: the user enters a phone number, the image code shown in a
 * text view and a message code. Three controls route to the presenter: the countdown button
 * requests a message code, the image code view regenerates that code, and commit moves to the next
 * step. Phone and message code fields are prefilled from the arguments, and an image code is
 * generated as soon as the view is built. The presenter reads the inputs through the getters and
 * writes each generated image code back through showImageVerifyCode.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.impl.VerifyPhonePresenter;
import com.zalnerex.launcher.library.usercenter.ui.IVerifyPhoneView;
import com.zaze.utils.ZOnClickHelper;

/**
 * Description : 验证手机号码
 */

public class VerifyPhoneFragment extends BaseFragment<IVerifyPhoneView, VerifyPhonePresenter>
        implements IVerifyPhoneView {

    private static final String ACCOUNT_NAME = "account_name";
    private static final String PHONE = "phone";
    private static final String VERIFY_CODE = "verify_code";

    private EditText verifyPhoneNumberEt;
    private EditText verifyPhoneImgCodeEt;
    /**
     * Shows the generated image code and is also the tap target that regenerates it.
     */
    private TextView verifyPhoneImgCodeTv;
    private EditText verifyPhoneSecurityCodeEt;
    /**
     * Triggers the message code request and, through getCountDownButton, is the control the
     * presenter counts down on.
     */
    private Button verifyPhoneSecurityCodeBtn;

    /**
     * accountName fills no field; it is only read back through getAccountName.
     */
    public static VerifyPhoneFragment newInstance(String accountName, String phone, String verifyCode) {
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT_NAME, accountName);
        bundle.putString(PHONE, phone);
        bundle.putString(VERIFY_CODE, verifyCode);
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_verify_phone;
    }

    @Override
    public void initView() {
        verifyPhoneNumberEt = findView(R.id.verify_phone_number_et);
        verifyPhoneImgCodeEt = findView(R.id.verify_phone_img_code_et);
        verifyPhoneImgCodeTv = findView(R.id.verify_phone_img_code_tv);
        verifyPhoneSecurityCodeEt = findView(R.id.verify_phone_security_code_et);
        verifyPhoneSecurityCodeBtn = findView(R.id.verify_phone_security_code_btn);
        ZOnClickHelper.setOnClickListener(verifyPhoneSecurityCodeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestVerifyCode();
            }
        });
        ZOnClickHelper.setOnClickListener(verifyPhoneImgCodeTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.createImageVerifyCode();
            }
        });
        ZOnClickHelper.setOnClickListener(findView(R.id.verify_phone_commit_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.nextStep();
            }
        });

        // Prefills the phone and message code fields from the values the activity passed; with no
        // arguments both stay empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            verifyPhoneNumberEt.setText(bundle.getString(PHONE));
            verifyPhoneSecurityCodeEt.setText(bundle.getString(VERIFY_CODE));
        }
        // Generated on entry so an image code is visible before the first tap.
        presenter.createImageVerifyCode();
        // Entry to this step is tracked once per view setup.
        BuryDetail.onClick(BuryDetail.VERIFY_FIND_PASSWORD_INFO_INTO);
    }

    @Override
    public VerifyPhonePresenter initPresenter() {
        return new VerifyPhonePresenter();
    }

    @Override
    public String getAccountName() {
        // Falls back to an empty string when there are no arguments; a stored null account still
        // comes back as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getString(ACCOUNT_NAME);
        }
        return "";
    }

    @Override
    public String getPhoneNumber() {
        // Returned exactly as typed, without trimming.
        return verifyPhoneNumberEt.getText().toString();
    }

    @Override
    public Button getCountDownButton() {
        return verifyPhoneSecurityCodeBtn;
    }

    @Override
    public void showImageVerifyCode(String imageVerifyCode) {
        verifyPhoneImgCodeTv.setText(XHStringUtil.null2Length0(imageVerifyCode));
    }

    @Override
    public String getInputImageVerifyCode() {
        // Returned as typed for the presenter to check against the shown code.
        return verifyPhoneImgCodeEt.getText().toString();
    }

    @Override
    public String getInputMessageVerifyCode() {
        // Returned as typed, including a value prefilled from the arguments.
        return verifyPhoneSecurityCodeEt.getText().toString();
    }
}

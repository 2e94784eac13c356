/*
 * First recovery step: shows an account field prefilled from its arguments and optionally locked,
 * and on the commit button asks its presenter for the next step, which reads the trimmed account
 * back through getAccount. A tracking click is recorded after each commit tap.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnerex.launcher.common.base.BaseFragment;
import com.zalnerex.launcher.common.util.bury.BuryDetail;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.impl.InputAccountPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IInputAccountView;
import com.zaze.utils.ZOnClickHelper;

/**
 * Description : 通过账号
 */

public class InputAccountFragment extends BaseFragment<IInputAccountView, InputAccountPresenter>
        implements IInputAccountView {

    /**
     * Argument keys written by newInstance and read in initView.
     */
    private static final String ACCOUNT = "ACCOUNT";
    private static final String ACCOUNT_ENABLE = "ACCOUNT_ENABLE";

    private EditText inputAccountEt;

    /**
     * Arguments travel in a Bundle so a fragment recreated by the framework keeps the same account
     * and lock state.
     */
    public static InputAccountFragment newInstance(String account, boolean accountEnable) {
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT, account);
        bundle.putBoolean(ACCOUNT_ENABLE, accountEnable);
        InputAccountFragment fragment = new InputAccountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_input_account;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void initView() {
        inputAccountEt = findView(R.id.input_account_et);
        inputAccountEt.setText(getArguments().getString(ACCOUNT));
        // When the flag is missing the field stays editable; false locks the prefilled account.
        inputAccountEt.setEnabled(getArguments().getBoolean(ACCOUNT_ENABLE, true));
        ZOnClickHelper.setOnClickListener(findView(R.id.input_account_commit_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter runs first; the tracking call follows whatever the step's outcome.
                presenter.nextStep();
                BuryDetail.onClick(BuryDetail.FORGET_PASSWORD_NEXT);
            }
        });
    }

    @Override
    public InputAccountPresenter initPresenter() {
        return new InputAccountPresenter();
    }

    @Override
    public String getAccount() {
        // Trimmed so surrounding spaces do not reach the presenter; for example "  abc " becomes
        // "abc".
        return inputAccountEt.getText().toString().trim();
    }
}

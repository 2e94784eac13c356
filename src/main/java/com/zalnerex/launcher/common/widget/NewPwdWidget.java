/*
 * Wraps a password field and a checkbox, taken either from a freshly inflated new_pwd_view layout
 * or from a view the caller already holds, so that the checkbox switches the typed text between
 * shown and masked. Callers place getView() in their layout and read the entered text with
 * getNewPassword().
 */
package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.zalnerex.launcher.library.R;

public class NewPwdWidget {
    private EditText newPwdEt;
    private CheckBox newPwdCb;
    private View view;

    public NewPwdWidget(Context context) {
        view = View.inflate(context, R.layout.new_pwd_view, null);
        newPwdEt = (EditText) view.findViewById(R.id.new_pwd_et);
        newPwdCb = (CheckBox) view.findViewById(R.id.new_pwd_cb);
        newPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches keep TYPE_CLASS_TEXT, so only the password variation changes:
                // checked shows the characters and unchecked masks them.
                if (isChecked) {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * The given view must contain new_pwd_et and new_pwd_cb. Otherwise findViewById returns null
     * and attaching the listener throws a NullPointerException.
     */
    public NewPwdWidget(View view) {
        this.view = view;
        newPwdEt = (EditText) view.findViewById(R.id.new_pwd_et);
        newPwdCb = (CheckBox) view.findViewById(R.id.new_pwd_cb);
        newPwdCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    /**
     * Returns the text exactly as typed, with no trimming, so an empty field gives an empty
     * string.
     */
    public String getNewPassword() {
        return newPwdEt.getText().toString();
    }

    public View getView() {
        return view;
    }


}

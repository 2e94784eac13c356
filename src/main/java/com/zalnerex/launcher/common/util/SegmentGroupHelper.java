/*
 * Builds one button for a segmented group and stores the environment value as the view id, so a
 * checked-id callback reads the mode directly.
 */
package com.zalnerex.launcher.common.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 为 SegmentedGroup 创建分段按钮, 按钮 id 即环境值
 */
public class SegmentGroupHelper {

    public static RadioButton createRadioButton(Context context, int envMode, String desc) {
        RadioButton button = new RadioButton(context);
        button.setId(envMode);
        button.setText(desc);
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        // This is 8 dp in pixels, e.g. 16 px on each side at density 2.0.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 makes the buttons share the group's width equally.
        button.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }
}

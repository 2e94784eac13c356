/*
 * Code-built loading indicator: a 40dp spinner followed by a text label with a 12dp gap, centered
 * with 16dp padding on all sides.
 */
package com.zalnerex.launcher.common.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中: 转圈 + 文字
 */
public class LoadingView extends LinearLayout {
    private final TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context), new LayoutParams(dp(40), dp(40)));
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setText("加载中...");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(12);
        addView(textView, params);
    }

    /**
     * Horizontal is also LinearLayout's default, so this differs from the plain constructor only
     * in setting it explicitly.
     */
    public static LoadingView createHorizontalLoading(Context context) {
        LoadingView view = new LoadingView(context);
        view.setOrientation(HORIZONTAL);
        return view;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, so 12dp at density 1.5 is 18px and 16dp at 1.33 is 21px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}

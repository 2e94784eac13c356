/*
 * Builds, in code, a vertical layout with a 56dp blue title bar on top and the given layout
 * resource below it, filling the rest of the height. The caller places getContentView into its
 * page. The title and back setters return this so calls can be chained, and the back arrow stays
 * hidden until a back listener is set.
 */
package com.zalnerex.launcher.common.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题栏(返回 + 标题)的页面容器, contentView 为标题栏加页面布局
 */
public class HeadWidget {
    private final Activity activity;
    private final LinearLayout contentView;
    private final TextView backView;
    private final TextView titleView;

    public HeadWidget(Activity activity, int layoutResId) {
        this.activity = activity;
        // Pixel sizes are dp times density, so 56dp is 112px at density 2.
        float density = activity.getResources().getDisplayMetrics().density;
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);

        FrameLayout headLayout = new FrameLayout(activity);
        headLayout.setBackgroundColor(Color.parseColor("#2B7DE1"));
        contentView.addView(headLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (56 * density)));

        backView = new TextView(activity);
        backView.setText("〈");
        backView.setTextSize(22);
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER);
        backView.setVisibility(View.GONE);
        // Square back button at the start edge: 56dp wide and the full height of the bar.
        headLayout.addView(backView, new FrameLayout.LayoutParams((int) (56 * density),
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        titleView = new TextView(activity);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        headLayout.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Inflated against contentView without attaching, then added with zero height and weight 1
        // so it takes all the height left under the bar.
        View pageView = LayoutInflater.from(activity).inflate(layoutResId, contentView, false);
        contentView.addView(pageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public View getContentView() {
        return contentView;
    }

    public HeadWidget setTitleText(int resId) {
        titleView.setText(resId);
        return this;
    }

    public HeadWidget setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 返回键关闭当前页面
     */
    public HeadWidget setBackListener() {
        // The default listener passes the click to the activity's own back handling.
        return setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public HeadWidget setBackListener(View.OnClickListener listener) {
        // Setting any listener also makes the arrow visible.
        backView.setOnClickListener(listener);
        backView.setVisibility(View.VISIBLE);
        return this;
    }
}

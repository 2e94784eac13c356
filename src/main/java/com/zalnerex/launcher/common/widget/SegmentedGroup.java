/*
 * Horizontal RadioGroup that styles its children as joined segments. After inflation each child
 * gets a background filled with the tint color when checked and transparent otherwise, both
 * outlined in the tint color, plus text that turns white when checked. Only the first and last
 * children get rounded outer corners.
 */
package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择: 横向 RadioGroup, 选中段填充主色, 两端圆角
 */
public class SegmentedGroup extends RadioGroup {
    private static final int TINT_COLOR = Color.parseColor("#2B7DE1");

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * onFinishInflate is its only caller here, so children added in code keep their old look until
     * this is called again.
     */
    public void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        float radius = 5 * density;
        // The stroke is the density truncated to whole pixels, with a minimum of 1, so density 1.5
        // gives 1px.
        int stroke = Math.max(1, (int) density);
        int count = getChildCount();
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, TINT_COLOR});
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float left = i == 0 ? radius : 0;
            float right = i == count - 1 ? radius : 0;
            // Radii are x,y pairs clockwise from top-left: the top-left and bottom-left corners
            // use the left radius, and the two right corners use the right one. A single child
            // gets all four corners rounded.
            float[] radii = {left, left, right, right, right, right, left, left};
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, shape(radii, TINT_COLOR, stroke));
            // The empty state set matches every state, so it must be added after the checked
            // state.
            background.addState(new int[]{}, shape(radii, Color.TRANSPARENT, stroke));
            child.setBackground(background);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setTextColor(textColors);
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            // Each segment after the first shifts left by the stroke width, so neighbouring
            // borders overlap into one line.
            if (params != null && i > 0) {
                params.leftMargin = -stroke;
                child.setLayoutParams(params);
            }
        }
    }

    private static GradientDrawable shape(float[] radii, int fillColor, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fillColor);
        drawable.setStroke(stroke, TINT_COLOR);
        return drawable;
    }
}

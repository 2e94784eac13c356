/*
 * NumberPicker that shows a list of strings, with each wheel index mapped to the string at that
 * position. Scrolling stops at the ends instead of wrapping, and the change listener receives the
 * chosen string together with its index.
 */
package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 滚轮选值
 */
public class ValueSelectView extends NumberPicker {
    private final ArrayList<String> values = new ArrayList<>();

    public ValueSelectView(Context context) {
        this(context, null);
    }

    public ValueSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setValues(ArrayList<String> values) {
        this.values.clear();
        this.values.addAll(values);
        // Cleared before the range changes so the old labels are never paired with the new range.
        // An empty list leaves one slot, index 0, with no label, and getValue(0) then returns
        // null.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.size() - 1));
        if (!values.isEmpty()) {
            setDisplayedValues(values.toArray(new String[0]));
        }
        setValue(0);
    }

    public String getValue(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public void setOnValueChangedListener(final OnValueChangedListener listener) {
        // A null listener also removes the inner NumberPicker listener.
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChanged(getValue(newVal), newVal);
            }
        });
    }

    public interface OnValueChangedListener {
        void onValueChanged(String value, int index);
    }
}

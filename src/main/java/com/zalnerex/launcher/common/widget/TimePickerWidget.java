/*
 * Dialog for picking a begin and end time of day with hour and minute wheels built in code. The
 * Builder stores the initial times as milliseconds since local midnight and the limits as "HH:mm"
 * strings; build fills any missing initial times. On confirm each wheel pair is turned back into
 * milliseconds since midnight and checked against the limits and order. The values are then passed
 * to the listener with today's local midnight added; on an error a toast appears and the dialog
 * stays open. onSure receives the dialog, and the widget does not dismiss it in that case.
 */
package com.zalnerex.launcher.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间段选择: 开始/结束各一组时、分滚轮. 传入的时间取本地时区的时分; 选中的时间返回为今天该时分的时间戳
 */
public class TimePickerWidget {
    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private final Dialog dialog;

    /**
     * begin and end hold the hour and minute pickers that are read back on confirm.
     */
    private TimePickerWidget(final Activity activity, final Builder builder, final TimePickerListener listener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(activity);
        titleView.setText(builder.title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout pickers = new LinearLayout(activity);
        pickers.setGravity(Gravity.CENTER);
        final NumberPicker[] begin = addTimePicker(pickers, builder.beginTime);
        TextView to = new TextView(activity);
        to.setText("  至  ");
        pickers.addView(to);
        final NumberPicker[] end = addTimePicker(pickers, builder.endTime);
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button sure = new Button(activity);
        sure.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are milliseconds since midnight, so 08:30 gives 30,600,000.
                long beginTime = toTime(begin);
                long endTime = toTime(end);
                long today = todayStart();
                // The start limits are checked first, then the end limits, then the order; only
                // the first failing check shows a toast.
                if (!inRange(beginTime, builder.startMin, builder.startMax)) {
                    CustomToast.showErrorToast(String.format("开始时间需在 %s - %s 之间", builder.startMin, builder.startMax));
                } else if (!inRange(endTime, builder.endMin, builder.endMax)) {
                    CustomToast.showErrorToast(String.format("结束时间需在 %s - %s 之间", builder.endMin, builder.endMax));
                } else if (builder.checkTimeRange && beginTime >= endTime) {
                    CustomToast.showErrorToast("结束时间需晚于开始时间");
                } else if (listener != null) {
                    // today is read when confirm is pressed, so the results fall on the current
                    // local date even if the dialog was opened before midnight.
                    listener.onSure(dialog, today + beginTime, today + endTime);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(root);
    }

    private static NumberPicker[] addTimePicker(LinearLayout parent, long time) {
        // The double modulo folds any long, even a negative one, into a single day, so -60,000
        // becomes 23:59.
        long minutes = ((time % DAY) + DAY) % DAY / MINUTE;
        NumberPicker hour = createPicker(parent, 23, (int) (minutes / 60));
        TextView colon = new TextView(parent.getContext());
        colon.setText(":");
        parent.addView(colon);
        NumberPicker minute = createPicker(parent, 59, (int) (minutes % 60));
        return new NumberPicker[]{hour, minute};
    }

    private static NumberPicker createPicker(LinearLayout parent, int max, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Shows two digits, so 5 appears as 05.
                return String.format(Locale.getDefault(), "%02d", value);
            }
        });
        parent.addView(picker);
        return picker;
    }

    /**
     * Midnight of the current date in the default time zone.
     */
    private static long todayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 时间戳在本地时区的当天时分, 以零点起的毫秒数计
     */
    private static long timeOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Seconds are dropped, so 08:30:45 gives 30,600,000.
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * MINUTE;
    }

    private static long toTime(NumberPicker[] pickers) {
        // Index 0 is the hour picker and index 1 the minute picker, in the order addTimePicker
        // returns them.
        return (pickers[0].getValue() * 60L + pickers[1].getValue()) * MINUTE;
    }

    /**
     * "HH:mm" 转为毫秒, 无法解析返回 -1
     */
    private static long parse(String text) {
        if (text == null) {
            return -1;
        }
        // Only the first two colon-separated parts are read, so "9" is 09:00 and "8:30:15" is
        // 08:30; text such as "ab" returns -1.
        String[] parts = text.trim().split(":");
        try {
            return (Integer.parseInt(parts[0]) * 60L + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0)) * MINUTE;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean inRange(long time, String min, String max) {
        long minTime = parse(min);
        long maxTime = parse(max);
        // A limit that is null or fails to parse leaves that side open, so a null startMin with
        // startMax "12:00" accepts any start up to noon.
        return (minTime < 0 || time >= minTime) && (maxTime < 0 || time <= maxTime);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * By default the order check is on and every limit is null, which means no limit.
     */
    public static class Builder {
        private String title = "设置时间";
        private boolean checkTimeRange = true;
        private Long beginTime;
        private Long endTime;
        private String startMin;
        private String startMax;
        private String endMin;
        private String endMax;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder checkTimeRange(boolean checkTimeRange) {
            this.checkTimeRange = checkTimeRange;
            return this;
        }

        public Builder beginAt(long beginTime) {
            // Keeps only the local hour and minute of the timestamp and drops the date.
            this.beginTime = timeOfDay(beginTime);
            return this;
        }

        public Builder beginAt(String beginTime) {
            // Unparseable text becomes 0, which is 00:00.
            this.beginTime = Math.max(0L, parse(beginTime));
            return this;
        }

        public Builder endAt(long endTime) {
            this.endTime = timeOfDay(endTime);
            return this;
        }

        public Builder endAt(String endTime) {
            this.endTime = Math.max(0L, parse(endTime));
            return this;
        }

        /**
         * The limits stay as strings and are parsed again on each confirm.
         */
        public Builder startPicker(String min, String max) {
            this.startMin = min;
            this.startMax = max;
            return this;
        }

        public Builder endPicker(String min, String max) {
            this.endMin = min;
            this.endMax = max;
            return this;
        }

        public TimePickerWidget build(Activity activity, TimePickerListener listener) {
            // 未指定时, 开始取开始范围的下限, 结束取结束范围的上限
            if (beginTime == null) {
                // If the matching limit is also null or unparseable, that wheel opens at 00:00.
                beginTime = Math.max(0L, parse(startMin));
            }
            if (endTime == null) {
                endTime = Math.max(0L, parse(endMax));
            }
            return new TimePickerWidget(activity, this, listener);
        }
    }

    /**
     * onSure gets both times as epoch milliseconds on today's date; onCancel is called only from
     * the cancel button.
     */
    public interface TimePickerListener {
        void onSure(Dialog dialog, long begin, long end);

        void onCancel();
    }
}

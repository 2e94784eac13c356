/*
 * Formats a timestamp with the default locale, choosing a shorter pattern the closer the time is
 * to now.
 */
package com.zalnerex.launcher.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * 今天: HH:mm, 今年: MM-dd HH:mm, 更早: yyyy-MM-dd
     */
    public static CharSequence formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        String pattern;
        // The year is compared first, so the same day-of-year in another year does not count as
        // today. For example, a time from last year with today's month and day still uses
        // yyyy-MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != target.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(target.getTime());
    }
}

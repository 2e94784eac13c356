// Stand-in for the maker's service library class DateUtil; only the members this project calls. Control
// times travel as wall-clock milliseconds in GMT+8.
package com.zalnerex.service.date;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtil {
    private static final long GMT8_OFFSET = 8 * 60 * 60 * 1000L;

    /** A GMT+8 wall-clock time to the local one. */
    public static long transTimeZoneFrom8(long time) {
        return time + GMT8_OFFSET - TimeZone.getDefault().getOffset(time);
    }

    /** A local wall-clock time to the GMT+8 one. */
    public static long transTimeZoneTo8(long time) {
        return time - GMT8_OFFSET + TimeZone.getDefault().getOffset(time);
    }

    /** The same time of day, today. */
    public static long transTodayMillis(long time) {
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, source.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, source.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, source.get(Calendar.MILLISECOND));
        return today.getTimeInMillis();
    }
}

// Stand-in for the maker's service library class ForbidTime (control data: night curfew and forbidden
// apps); only the members this project calls.
package com.zalnerex.service.control;

import com.zalnerex.service.date.DateUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ForbidTime {
    private final NightForbid curfew;
    private final List<AppPeriod> periods;

    public ForbidTime() {
        this(null, Collections.<AppPeriod>emptyList());
    }

    public ForbidTime(NightForbid curfew, List<AppPeriod> periods) {
        this.curfew = curfew;
        this.periods = periods;
    }

    public NightForbid getCurfew() {
        return curfew;
    }

    /** True when one of the package's periods covers the given moment's time of day. */
    public boolean isAppForbidden(String packageName, long now) {
        for (AppPeriod period : periods) {
            if (period.packageName.equals(packageName) && period.contains(now)) {
                return true;
            }
        }
        return false;
    }

    /** A period of the day in which one app may not be used; times are epoch ms, only their time of day counts. */
    public static class AppPeriod {
        private final String packageName;
        private final long beginTime;
        private final long endTime;

        public AppPeriod(String packageName, long beginTime, long endTime) {
            this.packageName = packageName;
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        boolean contains(long now) {
            long begin = DateUtil.transTodayMillis(beginTime);
            long end = DateUtil.transTodayMillis(endTime);
            return begin <= end ? begin <= now && now < end : now >= begin || now < end;
        }
    }

    public static class NightForbid {
        private static final long DAY = 24 * 60 * 60 * 1000L;
        /** Times of day as GMT+8 wall-clock milliseconds. */
        private long beginTime;
        private long endTime;

        public NightForbid(long beginTime, long endTime) {
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        /** 22:00 to 06:00. */
        public static NightForbid getDefaultNightForbid() {
            return new NightForbid(hours(22), hours(6));
        }

        private static long hours(int hour) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(1970, Calendar.JANUARY, 1, hour, 0, 0);
            return DateUtil.transTimeZoneTo8(c.getTimeInMillis());
        }

        /** Start of the curfew that is running now, or else of the next one. */
        public long getFormatBeginTime() {
            return window(System.currentTimeMillis())[0];
        }

        public long getFormatEndTime() {
            return window(System.currentTimeMillis())[1];
        }

        public boolean isInCurfew(long now) {
            long[] w = window(now);
            return w[0] <= now && now < w[1];
        }

        private long[] window(long now) {
            long begin = DateUtil.transTodayMillis(DateUtil.transTimeZoneFrom8(beginTime));
            long end = DateUtil.transTodayMillis(DateUtil.transTimeZoneFrom8(endTime));
            if (end <= begin && begin != end) end += DAY;
            if (begin == end) return new long[]{begin, end};
            if (now < begin && now < end - DAY) {
                begin -= DAY;
                end -= DAY;
            } else if (now >= end) {
                begin += DAY;
                end += DAY;
            }
            return new long[]{begin, end};
        }
    }
}

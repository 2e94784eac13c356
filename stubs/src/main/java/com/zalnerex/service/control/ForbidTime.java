// Stand-in for the maker's service library class ForbidTime (control data: night curfew and forbidden
// apps); only the members this project calls.
package com.zalnerex.service.control;

import com.zalnerex.service.date.DateUtil;

import java.util.Calendar;
import java.util.List;

public class ForbidTime {
    private NightForbid curfew;
    private List<String> forbidPackages;

    public NightForbid getCurfew() {
        return curfew;
    }

    public List<String> getForbidPackages() {
        return forbidPackages;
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

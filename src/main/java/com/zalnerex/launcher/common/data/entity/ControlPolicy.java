/*
 * Holds two time windows as strings, each type with a factory that fills in fixed defaults.
 * Nothing here parses or checks the strings, which are stored as given. Both ranges stay null
 * until set, and a caller that wants a value can fall back to obtainDefault.
 */
package com.zalnerex.launcher.common.data.entity;

/**
 * Allowed time ranges ("HH:mm") for curfews and controlled periods.
 */
public class ControlPolicy {
    private CurfewTimeRange curfew;
    private PeriodsTimeRange periods;

    public CurfewTimeRange getCurfew() {
        return curfew;
    }

    public void setCurfew(CurfewTimeRange curfew) {
        this.curfew = curfew;
    }

    public PeriodsTimeRange getPeriods() {
        return periods;
    }

    public void setPeriods(PeriodsTimeRange periods) {
        this.periods = periods;
    }

    public static class CurfewTimeRange {
        private String beginTimeStr;
        private String endTimeStr;

        /**
         * The default curfew runs from 20:00 to 07:00, so its end comes before its begin on the
         * clock and the window crosses midnight.
         */
        public static CurfewTimeRange obtainDefault() {
            CurfewTimeRange range = new CurfewTimeRange();
            range.beginTimeStr = "20:00";
            range.endTimeStr = "07:00";
            return range;
        }

        public String getBeginTimeStr() {
            return beginTimeStr;
        }

        public void setBeginTimeStr(String beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }
    }

    public static class PeriodsTimeRange {
        private String beginTimeStr;
        private String endTimeStr;

        /**
         * The default period window is 07:00 to 18:00, inside one day; it starts at the same time
         * the default curfew ends.
         */
        public static PeriodsTimeRange obtainDefault() {
            PeriodsTimeRange range = new PeriodsTimeRange();
            range.beginTimeStr = "07:00";
            range.endTimeStr = "18:00";
            return range;
        }

        public String getBeginTimeStr() {
            return beginTimeStr;
        }

        public void setBeginTimeStr(String beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }
    }
}

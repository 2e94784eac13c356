/*
 * A plain data holder made of one curfew object and four lists of nested bean types, all mutable
 * through setters and none validated. The affect fields carry no class name, while each item in
 * the full lists is tagged with a className, so the per-class entries can be told apart. Every
 * list stays null until it is set, so callers must check before iterating.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.List;

/**
 * Effective control of one student: the curfew and periods in force, and every class's settings
 * (status 1 = control on).
 */
public class ControlDetailEntity {
    /**
     * A single curfew with no class name, unlike the per-class entries in fullCurfews; null until
     * set.
     */
    private AffectCurfewBean affectCurfew;
    private List<FullCurfewsBean> fullCurfews;
    /**
     * Apps listed only by package name and display name, with no times or status.
     */
    private List<AppsBean> apps;
    /**
     * Per-package periods with no class name and no status.
     */
    private List<AffectPeriodsBean> affectPeriods;
    /**
     * Per-class periods; of all the list item types, only these carry a status field.
     */
    private List<FullPeriodsBean> fullPeriods;

    public AffectCurfewBean getAffectCurfew() {
        return affectCurfew;
    }

    public void setAffectCurfew(AffectCurfewBean affectCurfew) {
        this.affectCurfew = affectCurfew;
    }

    public List<FullCurfewsBean> getFullCurfews() {
        return fullCurfews;
    }

    public void setFullCurfews(List<FullCurfewsBean> fullCurfews) {
        this.fullCurfews = fullCurfews;
    }

    public List<AppsBean> getApps() {
        return apps;
    }

    public void setApps(List<AppsBean> apps) {
        this.apps = apps;
    }

    public List<AffectPeriodsBean> getAffectPeriods() {
        return affectPeriods;
    }

    public void setAffectPeriods(List<AffectPeriodsBean> affectPeriods) {
        this.affectPeriods = affectPeriods;
    }

    public List<FullPeriodsBean> getFullPeriods() {
        return fullPeriods;
    }

    public void setFullPeriods(List<FullPeriodsBean> fullPeriods) {
        this.fullPeriods = fullPeriods;
    }

    /**
     * Begin and end are longs whose unit and order are not checked here; an end before the begin
     * is stored as given.
     */
    public static class AffectCurfewBean {
        private long beginTime;
        private long endTime;

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * The same time pair as AffectCurfewBean, plus the name of the class it belongs to.
     */
    public static class FullCurfewsBean {
        private String className;
        private long beginTime;
        private long endTime;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    public static class AppsBean {
        private String packageName;
        private String appName;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }

    public static class AffectPeriodsBean {
        private String packageName;
        private long beginTime;
        private long endTime;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Unlike PeriodsBean in ControlEntity, this bean has no helper that tests status, so callers
     * compare the raw int themselves.
     */
    public static class FullPeriodsBean {
        private String packageName;
        private String className;
        private long beginTime;
        private long endTime;
        private int status;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

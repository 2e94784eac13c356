/*
 * Nests a class's control settings in small mutable beans. CurfewBean, ForbiddenSwitch and
 * PeriodsBean each carry a version and offer an obtain factory that returns a fresh copy. A caller
 * can change that copy without touching the original. Each copied field is a primitive, so the
 * copy and the original never share state. Passing null to obtain yields a bean with every field
 * zero rather than null.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.List;

/**
 * Control settings of one class: curfew, period switch, controlled apps, last change and rights.
 */
public class ControlEntity {
    /**
     * Null until set, and the same holds for each sub-object here, so callers check before use.
     */
    private CurfewBean curfew;
    private ForbiddenSwitch forbiddenSwitch;
    private List<ControlAppBean> applications;
    private LastModify lastModify;
    private Auth auth;

    public CurfewBean getCurfew() {
        return curfew;
    }

    public void setCurfew(CurfewBean curfew) {
        this.curfew = curfew;
    }

    public ForbiddenSwitch getForbiddenSwitch() {
        return forbiddenSwitch;
    }

    public void setForbiddenSwitch(ForbiddenSwitch forbiddenSwitch) {
        this.forbiddenSwitch = forbiddenSwitch;
    }

    public List<ControlAppBean> getApplications() {
        return applications;
    }

    public void setApplications(List<ControlAppBean> applications) {
        this.applications = applications;
    }

    public LastModify getLastModify() {
        return lastModify;
    }

    public void setLastModify(LastModify lastModify) {
        this.lastModify = lastModify;
    }

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    /**
     * Night curfew; times are epoch milliseconds.
     */
    public static class CurfewBean {
        private long beginTime;
        private long endTime;
        private long version;

        /**
         * Builds a new bean and copies into it; for null input copy returns early, so the result
         * has begin, end and version all 0.
         */
        public static CurfewBean obtain(CurfewBean curfewBean) {
            CurfewBean bean = new CurfewBean();
            bean.copy(curfewBean);
            return bean;
        }

        /**
         * Overwrites all three fields from other; a null argument leaves this bean unchanged
         * instead of throwing.
         */
        public void copy(CurfewBean other) {
            if (other == null) {
                return;
            }
            beginTime = other.beginTime;
            endTime = other.endTime;
            version = other.version;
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

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }

    /**
     * A control switch; switchType 1 is the period control, status 1 open, 2 closed.
     */
    public static class ForbiddenSwitch {
        private int switchType;
        private int status;
        private long version;

        /**
         * Null input gives switchType 0 and status 0, so isPeriod and isOpen both return false on
         * the result.
         */
        public static ForbiddenSwitch obtain(ForbiddenSwitch forbiddenSwitch) {
            ForbiddenSwitch bean = new ForbiddenSwitch();
            bean.copy(forbiddenSwitch);
            return bean;
        }

        public void copy(ForbiddenSwitch other) {
            if (other == null) {
                return;
            }
            switchType = other.switchType;
            status = other.status;
            version = other.version;
        }

        /**
         * Only switchType 1 counts; 0 from a default bean, or from one copied from null, returns
         * false, as does any other value.
         */
        public boolean isPeriod() {
            return switchType == 1;
        }

        /**
         * Only status 1 is open; 2, 0 and any other value return false.
         */
        public boolean isOpen() {
            return status == 1;
        }

        public int getSwitchType() {
            return switchType;
        }

        public void setSwitchType(int switchType) {
            this.switchType = switchType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }

    /**
     * An app that can be put under period control.
     */
    public static class ControlAppBean {
        private String packageName;
        private String appName;
        private String iconUrl;
        /**
         * A primitive, so an app whose flag was never set reads false.
         */
        private boolean period;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public boolean isPeriod() {
            return period;
        }

        public void setPeriod(boolean period) {
            this.period = period;
        }
    }

    /**
     * One controlled period of an app; status 1 open, 2 closed; times are epoch milliseconds.
     */
    public static class PeriodsBean {
        /**
         * A primitive long, so an unset id reads 0 rather than null.
         */
        private long id;
        private long beginTime;
        private long endTime;
        private int status;
        private long version;

        /**
         * Copies the five fields inline instead of through a copy method; null input yields id 0
         * and status 0, so isOpen on the result is false.
         */
        public static PeriodsBean obtain(PeriodsBean periodsBean) {
            PeriodsBean bean = new PeriodsBean();
            if (periodsBean != null) {
                bean.id = periodsBean.id;
                bean.beginTime = periodsBean.beginTime;
                bean.endTime = periodsBean.endTime;
                bean.status = periodsBean.status;
                bean.version = periodsBean.version;
            }
            return bean;
        }

        /**
         * For example, status 1 gives true, while status 2 or an unset 0 gives false.
         */
        public boolean isOpen() {
            return status == 1;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }

    /**
     * Who changed the settings last and when (epoch milliseconds).
     */
    public static class LastModify {
        private long modifyTime;
        private String modifyFrom;

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getModifyFrom() {
            return modifyFrom;
        }

        public void setModifyFrom(String modifyFrom) {
            this.modifyFrom = modifyFrom;
        }
    }

    /**
     * Whether the current user may change the class's control settings.
     */
    public static class Auth {
        private boolean hasControlAuth;

        /**
         * Defaults to false, so an Auth whose setter was never called denies control.
         */
        public boolean hasControlAuth() {
            return hasControlAuth;
        }

        public void setHasControlAuth(boolean hasControlAuth) {
            this.hasControlAuth = hasControlAuth;
        }
    }
}

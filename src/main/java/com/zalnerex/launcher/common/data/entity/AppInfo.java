/*
 * greenDAO entity for one app release: identity, display name and icon, version, download address
 * with its checksum, and several integer policy fields. The persisted fields pass through the long
 * constructor, while canDoMore is transient, so it is never stored and starts as true on each
 * object, loaded ones included. AppUpdateTask.initAppInfo copies the release fields from here into
 * an update task.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class AppInfo {
    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String appName;
    private String iconUrl;
    /**
     * initAppInfo compares this with the task's current versionCode to decide whether the old
     * version is remembered.
     */
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    /**
     * Copied into the update task together with the download address.
     */
    private String md5;
    private long updatedAt;
    private int updateLevel;
    private int updateType;
    private int installPosition;
    private int network;
    private int programType;
    private int type;
    /**
     * Primitive boolean, so a row without it reads false.
     */
    private boolean show;
    private int order;
    /**
     * Excluded from the table; it holds only in-memory state and is lost when a row is saved and
     * reloaded.
     */
    @Transient
    private Boolean canDoMore = true;

    public AppInfo() {
    }

    /**
     * Used to rebuild a loaded row; it sets each persisted field but leaves canDoMore at its
     * default of true.
     */
    public AppInfo(Long id, String packageName, String appName, String iconUrl, int versionCode, String versionName, String downloadUrl, String md5, long updatedAt, int updateLevel, int updateType, int installPosition, int network, int programType, int type, boolean show, int order) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.iconUrl = iconUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.updatedAt = updatedAt;
        this.updateLevel = updateLevel;
        this.updateType = updateType;
        this.installPosition = installPosition;
        this.network = network;
        this.programType = programType;
        this.type = type;
        this.show = show;
        this.order = order;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getInstallPosition() {
        return installPosition;
    }

    public void setInstallPosition(int installPosition) {
        this.installPosition = installPosition;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Boxed, so after setCanDoMore(null) this returns null and unboxing it would throw.
     */
    public Boolean getCanDoMore() {
        return canDoMore;
    }

    public void setCanDoMore(Boolean canDoMore) {
        this.canDoMore = canDoMore;
    }
}

/*
 * greenDAO entity recording one change to an installed package: its name, new and previous version
 * codes, a type code, when it happened and an upload state. Fields are plain with no validation;
 * type and uploadStatus are bare ints whose meaning is set by the code that writes them. The id
 * stays null until the row is inserted.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AppInstalledStatus {
    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String appName;
    private int versionCode;
    /**
     * Stays 0 when no prior version is set.
     */
    private int oldVersionCode;
    private int type;
    private long changeAt;
    private int uploadStatus;

    public AppInstalledStatus() {
    }

    /**
     * Sets each column; the no-argument form leaves the ints at 0 and the references null.
     */
    public AppInstalledStatus(Long id, String packageName, String appName, int versionCode, int oldVersionCode, int type, long changeAt, int uploadStatus) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.oldVersionCode = oldVersionCode;
        this.type = type;
        this.changeAt = changeAt;
        this.uploadStatus = uploadStatus;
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

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getOldVersionCode() {
        return oldVersionCode;
    }

    public void setOldVersionCode(int oldVersionCode) {
        this.oldVersionCode = oldVersionCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getChangeAt() {
        return changeAt;
    }

    public void setChangeAt(long changeAt) {
        this.changeAt = changeAt;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}

/*
 * greenDAO entity holding the reportable state of one update task: task id, package, target
 * version, update type, status and an upload flag. fromTask snapshots an AppUpdateTask into it, so
 * later changes to the task do not reach this record unless fromTask runs again.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class AppUpdateStatus {
    @Id(autoincrement = true)
    private Long id;
    private String taskId;
    private String packageName;
    private int versionCode;
    private int updateType;
    private int status;
    /**
     * fromTask sets it to 1; the empty constructor leaves it at 0.
     */
    private int uploadStatus;

    public AppUpdateStatus() {
    }

    public AppUpdateStatus(Long id, String taskId, String packageName, int versionCode, int updateType, int status, int uploadStatus) {
        this.id = id;
        this.taskId = taskId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.updateType = updateType;
        this.status = status;
        this.uploadStatus = uploadStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Copies the task's state into this record and marks it for upload (uploadStatus 1).
     */
    public void fromTask(AppUpdateTask task) {
        // Only these six fields change; id is left as it is, so a loaded record keeps its row
        // identity.
        this.taskId = task.getTaskId();
        this.packageName = task.getPackageName();
        this.versionCode = task.getVersionCode();
        this.updateType = task.getUpdateType();
        // Status is taken as it stands now, for example 101 after preTaskStatus found the version
        // already installed.
        this.status = task.getStatus();
        this.uploadStatus = 1;
    }
}

/*
 * greenDAO entity for one app download-and-install job. initAppInfo, which the AppInfo constructor
 * also runs, loads a release from an AppInfo and remembers the prior version when it changes.
 * preTaskStatus then compares the task's version with the installed one to mark the task finished
 * (101) or restart it (0). getSavePath fills in a default file under DOWNLOAD_APP_DIR the first
 * time it is read without a stored path, creating the package's folder on disk.
 */
package com.zalnerex.launcher.common.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zaze.utils.AppUtil;

import java.io.File;

@Entity
public class AppUpdateTask {
    @Id(autoincrement = true)
    private Long id;
    private String taskId;
    private String packageName;
    private String appName;
    private int versionCode;
    private int oldVersionCode;
    private String versionName;
    /**
     * This class sets only 0 and 101, both in preTaskStatus.
     */
    private int status;
    private int type;
    private int updateType;
    private int updateLevel;
    private int installPosition;
    private boolean remoteTask;
    private String downloadUrl;
    /**
     * Cleared by initAppInfo, so the next getSavePath builds a path for the new version.
     */
    private String savePath;
    private String md5;

    public AppUpdateTask() {
    }

    public AppUpdateTask(Long id, String taskId, String packageName, String appName, int versionCode, int oldVersionCode, String versionName, int status, int type, int updateType, int updateLevel, int installPosition, boolean remoteTask, String downloadUrl, String savePath, String md5) {
        this.id = id;
        this.taskId = taskId;
        this.packageName = packageName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.oldVersionCode = oldVersionCode;
        this.versionName = versionName;
        this.status = status;
        this.type = type;
        this.updateType = updateType;
        this.updateLevel = updateLevel;
        this.installPosition = installPosition;
        this.remoteTask = remoteTask;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.md5 = md5;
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

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public int getInstallPosition() {
        return installPosition;
    }

    public void setInstallPosition(int installPosition) {
        this.installPosition = installPosition;
    }

    public boolean isRemoteTask() {
        return remoteTask;
    }

    public void setRemoteTask(boolean remoteTask) {
        this.remoteTask = remoteTask;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * The stored path, or by default the version's file in the app's save directory.
     */
    public String getSavePath() {
        // Filled lazily and stored back into the field, so the getter has side effects: it creates
        // the directory and changes what later reads and the DAO see. With packageName null, a
        // null or empty value is returned unchanged. Example: package p at version 42 gives
        // DOWNLOAD_APP_DIR/p/42.
        if ((savePath == null || savePath.isEmpty()) && packageName != null) {
            savePath = createAppSaveDir(packageName) + "/" + versionCode;
        }
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * versionCode starts at 0 here, so when the app's version code is nonzero, oldVersionCode is
     * set to 0.
     */
    public AppUpdateTask(AppInfo appInfo) {
        initAppInfo(appInfo);
    }

    /**
     * Takes the app's current release; a changed version keeps the previous one in oldVersionCode.
     */
    public void initAppInfo(AppInfo appInfo) {
        // Compared before versionCode is overwritten. A task at 5 reused for an app at 6 gets
        // oldVersionCode 5, while the same version leaves oldVersionCode as it was.
        if (versionCode != appInfo.getVersionCode()) {
            oldVersionCode = versionCode;
        }
        packageName = appInfo.getPackageName();
        appName = appInfo.getAppName();
        versionCode = appInfo.getVersionCode();
        versionName = appInfo.getVersionName();
        downloadUrl = appInfo.getDownloadUrl();
        md5 = appInfo.getMd5();
        updateLevel = appInfo.getUpdateLevel();
        updateType = appInfo.getUpdateType();
        installPosition = appInfo.getInstallPosition();
        // Makes getSavePath rebuild the path for the new version instead of reusing the old file.
        savePath = null;
    }

    /**
     * Before an update run: a task whose version is already installed counts as finished (101), a
     * finished task whose version is missing again starts over (0).
     */
    public AppUpdateTask preTaskStatus() {
        // Example: task version 7 with 7 installed gives status 101. If 6 is installed after the
        // task was 101, status goes back to 0. Any other status stays as it is while an update is
        // still needed.
        if (!checkNeedUpdate()) {
            status = 101;
        } else if (status == 101) {
            status = 0;
        }
        return this;
    }

    /**
     * True when the installed version of the package differs from the task's version.
     */
    public boolean checkNeedUpdate() {
        // A version of 0 or less never needs an update. The test is inequality rather than
        // greater-than, so an installed newer version also counts as needing this one.
        return versionCode > 0
                && AppUtil.getAppVersionCode(XhApplication.getInstance(), packageName) != versionCode;
    }

    /**
     * Directory that holds the downloaded packages of one app, one file per version code.
     */
    public String createAppSaveDir(String packageName) {
        // Returns the absolute path whether or not mkdirs succeeded; an existing directory is left
        // as is.
        File dir = new File(FilePath.DOWNLOAD_APP_DIR, packageName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

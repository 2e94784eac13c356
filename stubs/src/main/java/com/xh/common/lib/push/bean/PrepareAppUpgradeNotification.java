// Stand-in for the maker's common library class com.xh.common.lib.push.bean.PrepareAppUpgradeNotification; only the members this project calls.
package com.xh.common.lib.push.bean;

import com.zalnerex.launcher.common.data.entity.AppUpdateTask;

/** Push payload announcing an app version to fetch ahead of the upgrade. */
public class PrepareAppUpgradeNotification {
    private String packageName;
    private String appName;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String md5;

    /** An update task (type 0) for the announced version. */
    public AppUpdateTask transformAppUpdateTask() {
        AppUpdateTask task = new AppUpdateTask();
        task.setPackageName(packageName);
        task.setAppName(appName);
        task.setVersionCode(versionCode);
        task.setVersionName(versionName);
        task.setDownloadUrl(downloadUrl);
        task.setMd5(md5);
        task.setType(0);
        return task;
    }
}

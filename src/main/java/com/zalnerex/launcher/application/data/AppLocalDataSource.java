/*
 * Stores and queries the launcher's app data in a greenDAO database: app lists, update tasks,
 * per-app configs, a black roster, installed-status records and update-status records. Each
 * private accessor fetches its DAO from the session that BaseLocalDataSource supplies, on every
 * call, so no DAO reference is kept between calls. Saves use insert-or-replace, so a row whose key
 * already exists is overwritten rather than duplicated, and list saves run in one transaction.
 * Several queries drop the running app's own package and four fixed launcher package names, which
 * keeps launcher packages out of the install, display and update lists. Status rows carry an
 * upload status that the two bulk update methods rewrite and that the two getNeedUpload queries
 * filter on.
 */
package com.zalnerex.launcher.application.data;

import android.text.TextUtils;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.greendao.AppBlackRosterDao;
import com.zalnerex.greendao.AppConfigDao;
import com.zalnerex.greendao.AppInfoDao;
import com.zalnerex.greendao.AppInstalledStatusDao;
import com.zalnerex.greendao.AppUpdateStatusDao;
import com.zalnerex.greendao.AppUpdateTaskDao;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.AppBlackRoster;
import com.zalnerex.launcher.common.data.entity.AppConfig;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.data.source.app.IAppLocalDataSource;
import com.zalnerex.launcher.common.util.app.ApplicationManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Description ：应用数据仓库
 */
public class AppLocalDataSource extends BaseLocalDataSource implements IAppLocalDataSource {

    /**
     * Each accessor asks getDaoSession() again rather than caching the DAO in a field.
     */
    private AppInfoDao appInfoDao() {
        return getDaoSession().getAppInfoDao();
    }

    private AppBlackRosterDao appBlackRosterDao() {
        return getDaoSession().getAppBlackRosterDao();
    }

    private AppUpdateTaskDao appUpdateTaskDao() {
        return getDaoSession().getAppUpdateTaskDao();
    }

    private AppConfigDao appConfigDao() {
        return getDaoSession().getAppConfigDao();
    }

    private AppUpdateStatusDao appUpdateStatusDao() {
        return getDaoSession().getAppUpdateStatusDao();
    }

    private AppInstalledStatusDao appInstalledStatusDao() {
        return getDaoSession().getAppInstalledStatusDao();
    }

    @Override
    public void saveAppList(List<AppInfo> appInfoList) {
        // A null or empty list is ignored, so no empty transaction is started.
        if (appInfoList != null && !appInfoList.isEmpty()) {
            // The whole list commits or fails together, and an app whose key is already stored is
            // replaced.
            appInfoDao().insertOrReplaceInTx(appInfoList);
        }
    }

    @Override
    public void deleteApps(@NotNull List<AppInfo> appInfoList) {
        // There is no null check; the list is marked @NotNull and handed straight to a
        // transactional delete of those entities.
        appInfoDao().deleteInTx(appInfoList);
    }

    @Override
    public List<AppInfo> parseAppList(JSONObject jsonObject) {
        return null;
    }

    @Override
    public List<AppInfo> getAppList() {
        // Returns every row with no filter or ordering, including the launcher packages that the
        // other queries exclude.
        return appInfoDao().loadAll();
    }

    @Override
    public List<AppInfo> getUserNeedInstallAppList() {
        // Keeps only apps of type 0 and drops the running app and the fixed launcher packages;
        // sorting by Order descending puts the highest Order value first.
        return appInfoDao().queryBuilder()
                .where(AppInfoDao.Properties.Type.eq(0),
                    AppInfoDao.Properties.PackageName.notEq(XhApplication.getInstance().getPackageName()),
                    AppInfoDao.Properties.PackageName.notEq("com.zalnerex.launcher"),
                    AppInfoDao.Properties.PackageName.notEq("com.zalnerex.response_launcher_teacher"),
                    AppInfoDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher_tea"),
                    AppInfoDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher"))
                .orderDesc(AppInfoDao.Properties.Order)
                .list();
    }

    @Override
    public List<AppInfo> getNeedShowAppList() {
        // Unlike getUserNeedInstallAppList, this keeps any type except 1 but also requires Show to
        // be true; exclusions and ordering are the same.
        return appInfoDao().queryBuilder()
                .where(AppInfoDao.Properties.Type.notEq(1),
                        AppInfoDao.Properties.Show.eq(true),
                        AppInfoDao.Properties.PackageName.notEq(XhApplication.getInstance().getPackageName()),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.launcher"),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.response_launcher_teacher"),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher_tea"),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher"))
                .orderDesc(AppInfoDao.Properties.Order)
                .list();
    }

    @Override
    public List<AppInfo> getNeedShowAppList(int offset, int limit) {
        // Paged form of getNeedShowAppList: offset and limit apply after the descending Order
        // sort, so offset 20 and limit 10 return the 21st to 30th rows of that sorted list.
        return appInfoDao().queryBuilder()
                .where(AppInfoDao.Properties.Type.notEq(1),
                        AppInfoDao.Properties.Show.eq(true),
                        AppInfoDao.Properties.PackageName.notEq(XhApplication.getInstance().getPackageName()),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.launcher"),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.response_launcher_teacher"),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher_tea"),
                        AppInfoDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher"))
                .orderDesc(AppInfoDao.Properties.Order)
                .offset(offset)
                .limit(limit)
                .list();
    }

    @Override
    public AppInfo getAppInfo(String packageName) {
        // A null or empty package name returns null without touching the database.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // If several rows share the package name, the one with the largest UpdatedAt is returned.
        List<AppInfo> appInfoList = appInfoDao().queryBuilder()
                .where(AppInfoDao.Properties.PackageName.eq(packageName))
                .orderDesc(AppInfoDao.Properties.UpdatedAt)
                .limit(1)
                .list();
        if (!appInfoList.isEmpty()) {
            return appInfoList.get(0);
        }
        return null;
    }

    @Override
    public long getAppLatestVersion() {
        // The largest UpdatedAt across all apps is returned as the version, and an empty table
        // gives 0.
        List<AppInfo> appInfoList = appInfoDao().queryBuilder()
                .orderDesc(AppInfoDao.Properties.UpdatedAt)
                .limit(1)
                .list();
        if (!appInfoList.isEmpty()) {
            return appInfoList.get(0).getUpdatedAt();
        }
        return 0;
    }

    @Override
    public void saveAppUpdateTask(AppUpdateTask appUpdateTask) {
        if (appUpdateTask != null) {
            // A null task is ignored; otherwise the row is inserted or replaced by key.
            appUpdateTaskDao().insertOrReplace(appUpdateTask);
        }
    }

    @Override
    public void saveAppUpdateTasks(List<AppUpdateTask> appUpdateTaskList) {
        if (appUpdateTaskList != null && !appUpdateTaskList.isEmpty()) {
            appUpdateTaskDao().insertOrReplaceInTx(appUpdateTaskList);
        }
    }

    @Override
    public AppUpdateTask getAppUpdateTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // greenDAO's unique() returns null when nothing matches and throws when more than one task
        // has this package name.
        return appUpdateTaskDao().queryBuilder()
                .where(AppUpdateTaskDao.Properties.PackageName.eq(packageName))
                .unique();
    }

    @Override
    public AppUpdateTask getAppUpdateTaskByType(String packageName, int type) {
        // Unlike getAppUpdateTask, this uses limit 1 with list(), so duplicate rows do not throw;
        // the first match in database order is returned, or null if there is none.
        List<AppUpdateTask> appUpdateTaskList = appUpdateTaskDao().queryBuilder()
                .where(AppUpdateTaskDao.Properties.PackageName.eq(XHStringUtil.null2Length0(packageName)),
                        AppUpdateTaskDao.Properties.Type.eq(type))
                .limit(1)
                .list();
        if (!appUpdateTaskList.isEmpty()) {
            return appUpdateTaskList.get(0);
        }
        return null;
    }

    @Override
    public List<AppUpdateTask> getUnFinishAppUpdateTask() {
        // Selects tasks whose Status is anything other than 101, minus the launcher packages, with
        // no ordering.
        return appUpdateTaskDao().queryBuilder()
                .where(AppUpdateTaskDao.Properties.Status.notEq(101),
                        AppUpdateTaskDao.Properties.PackageName.notEq(XhApplication.getInstance().getPackageName()),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.launcher"),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.response_launcher_teacher"),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher_tea"),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher"))
                .list();
    }

    @Override
    public List<AppUpdateTask> getInstallPauseAppUpdateTask() {
        // Same package exclusions as getUnFinishAppUpdateTask, but only tasks with Status exactly
        // 25.
        return appUpdateTaskDao().queryBuilder()
                .where(AppUpdateTaskDao.Properties.Status.eq(25),
                        AppUpdateTaskDao.Properties.PackageName.notEq(XhApplication.getInstance().getPackageName()),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.launcher"),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.response_launcher_teacher"),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher_tea"),
                        AppUpdateTaskDao.Properties.PackageName.notEq("com.zalnerex.xuehailauncher"))
                .list();
    }

    @Override
    public void parseAppConfig(JSONObject jsonObject) {

    }

    @Override
    public void updateAppConfigList(List<AppConfig> appConfigList, long configVersion) {
        // A null list is ignored, and an empty one simply skips the loop.
        if (appConfigList != null) {
            for (AppConfig appConfig : appConfigList) {
                // Copying the stored row's id makes the save replace that row instead of adding a
                // second config for the package, which would make getAppConfig's unique() throw.
                AppConfig oldConfig = getAppConfig(appConfig.getPackageName());
                if (oldConfig != null) {
                    appConfig.setId(oldConfig.getId());
                }
                // Every config in the batch gets the same configVersion, which
                // getAppConfigLatestVersion then reports; each config is saved on its own, not in
                // one transaction.
                appConfig.setVersion(configVersion);
                saveAppConfig(appConfig);
            }
        }
    }

    @Override
    public void saveAppConfig(AppConfig appConfig) {
        if (appConfig != null) {
            appConfigDao().insertOrReplace(appConfig);
        }
    }

    @Override
    public AppConfig getAppConfig(String packageName) {
        // Returns null when no config exists for the package, and throws if several do.
        return appConfigDao().queryBuilder()
                .where(AppConfigDao.Properties.PackageName.eq(XHStringUtil.null2Length0(packageName)))
                .unique();
    }

    @Override
    public long getAppConfigLatestVersion() {
        // The highest Version among the stored configs is returned, or 0 when there are none.
        List<AppConfig> appConfigList = appConfigDao().queryBuilder()
                .orderDesc(AppConfigDao.Properties.Version)
                .limit(1)
                .list();
        if (!appConfigList.isEmpty()) {
            return appConfigList.get(0).getVersion();
        }
        return 0;
    }

    @Override
    public long getBlackRosterLatestVersion() {
        return 0;
    }

    @Override
    public void saveBlackRosterList(List<AppBlackRoster> blackRosterList) {
        // A null or empty list leaves the existing roster as it is.
        if (blackRosterList != null && !blackRosterList.isEmpty()) {
            // Clearing first makes the new list a full replacement, so entries absent from it are
            // dropped; deleteAll runs before, and outside, the insert transaction.
            appBlackRosterDao().deleteAll();
            appBlackRosterDao().insertOrReplaceInTx(blackRosterList);
        }
    }

    @Override
    public List<AppBlackRoster> getBlackRosterList() {
        return appBlackRosterDao().queryBuilder().list();
    }

    @Override
    public void saveAppInstalledStatus(AppInstalledStatus appInstalledStatus) {
        // Records without a package name, or with a versionCode of 0 or less, are dropped without
        // notice.
        if (appInstalledStatus != null && !XHStringUtil.isEmpty(appInstalledStatus.getPackageName())
                && appInstalledStatus.getVersionCode() > 0) {
            // A missing app name is looked up through ApplicationManager; if that lookup also
            // comes back empty, the field is left unchanged.
            if (TextUtils.isEmpty(appInstalledStatus.getAppName())){
                String appName = ApplicationManager.getAppNameHasDefault(appInstalledStatus.getPackageName(), "");
                if (!TextUtils.isEmpty(appName)){
                    appInstalledStatus.setAppName(appName);
                }
            }
            // The single entity is written in a transaction of its own.
            appInstalledStatusDao().insertOrReplaceInTx(appInstalledStatus);
        }
    }

    @Override
    public void updateAppInstalledStatus(List<AppInstalledStatus> appInstalledStatusList, int uploadStatus) {
        if (appInstalledStatusList != null) {
            for (AppInstalledStatus appInstalledStatus : appInstalledStatusList) {
                // Every record gets the same uploadStatus, and missing names are filled in as
                // saveAppInstalledStatus does, but no package or versionCode check is made here.
                appInstalledStatus.setUploadStatus(uploadStatus);
                if (TextUtils.isEmpty(appInstalledStatus.getAppName())){
                    String appName = ApplicationManager.getAppNameHasDefault(appInstalledStatus.getPackageName(), "");
                    if (!TextUtils.isEmpty(appName)){
                        appInstalledStatus.setAppName(appName);
                    }
                }
            }
            // The whole list is written in one transaction after all records are updated.
            appInstalledStatusDao().insertOrReplaceInTx(appInstalledStatusList);
        }
    }

    @Override
    public List<AppInstalledStatus> getNeedUploadInstalledStatus() {
        // Pending rows are those whose UploadStatus is not 3, whose Type is above 0 and that have
        // a package name; placeholders built by getAppInstalledStatus have type 0, so they never
        // match.
        return appInstalledStatusDao().queryBuilder()
                .where(AppInstalledStatusDao.Properties.UploadStatus.notEq(3),
                        AppInstalledStatusDao.Properties.Type.gt(0),
                        AppInstalledStatusDao.Properties.PackageName.isNotNull())
                .list();
    }

    @Override
    public AppInstalledStatus getAppInstalledStatus(String packageName) {
        // If several rows share the package name, the first one returned is used, with no
        // ordering.
        List<AppInstalledStatus> userAppInstalledStatuses = appInstalledStatusDao().queryBuilder()
                .where(AppInstalledStatusDao.Properties.PackageName.eq(XHStringUtil.null2Length0(packageName)))
                .list();
        if (!userAppInstalledStatuses.isEmpty()){
            return userAppInstalledStatuses.get(0);
        }else{
            // When nothing is stored, this returns a new, unsaved record of type 0 for the
            // package, so callers never get null.
            AppInstalledStatus status = new AppInstalledStatus();
            status.setType(0);
            status.setPackageName(packageName);
            return status;
        }

    }

    @Override
    public void saveAppUpdateStatus(AppUpdateStatus appUpdateStatus) {
        // Records without a task id are not stored.
        if (appUpdateStatus != null && !XHStringUtil.isEmpty(appUpdateStatus.getTaskId())){
            appUpdateStatusDao().insertOrReplace(appUpdateStatus);
        }
    }

    @Override
    public void updateAppUpdateStatus(List<AppUpdateStatus> list, int uploadStatus) {
        // Every record gets the same uploadStatus, then the whole list is replaced in one
        // transaction; a null or empty list is ignored.
        if (list != null && !list.isEmpty()){
            for (AppUpdateStatus appUpdateStatus : list){
                appUpdateStatus.setUploadStatus(uploadStatus);
            }
            appUpdateStatusDao().insertOrReplaceInTx(list);
        }
    }

    @Override
    public AppUpdateStatus getAppUpdateStatus(String packageName, int versionCode) {
        // Matches on both package name and versionCode; packageName is passed through unchanged,
        // unlike the lookups that wrap it in null2Length0.
        List<AppUpdateStatus> list = appUpdateStatusDao().queryBuilder()
                .where(AppUpdateStatusDao.Properties.PackageName.eq(packageName), AppUpdateStatusDao.Properties.VersionCode.eq(versionCode))
                .list();
        return list.isEmpty()? null: list.get(0);
    }

    @Override
    public List<AppUpdateStatus> getNeedUploadUpdateStatus() {
        // Pending uploads are rows whose UploadStatus is exactly 1 and whose task id is not null.
        return appUpdateStatusDao().queryBuilder()
                .where(AppUpdateStatusDao.Properties.UploadStatus.eq(1),
                        AppUpdateStatusDao.Properties.TaskId.isNotNull())
                .list();
    }
}

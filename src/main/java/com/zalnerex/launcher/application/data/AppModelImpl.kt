/*
 * Keeps the launcher's app data in step with the server by pairing a remote data source with local
 * stores for apps, update tasks, app configs, black lists, firewall rosters and upload statuses.
 * requestUserAppList fetches the remote list and passes it to parseAppList, which reconciles it
 * with the stored list: it deletes apps missing remotely, saves the remote list, and creates or
 * refreshes update tasks for new or newer apps. The caller then receives whatever the local source
 * reports as apps to show. parseAppConfig and the deprecated reqStuAppSecurity and
 * reqTeaAppSecurity split a security payload by launcher role into configs, the app black list and
 * firewall rosters, then record the payload version. Most remaining methods pass straight through
 * to the local data source.
 */
package com.zalnerex.launcher.application.data

import android.text.TextUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.Network
import com.zalnerex.launcher.common.data.entity.AppBlackRoster
import com.zalnerex.launcher.common.data.entity.AppConfig
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.data.entity.FirewallRoster
import com.zalnerex.launcher.common.data.source.local.FirewallLocalDataSource
import com.zalnerex.launcher.common.data.source.local.VersionLocalDataSource
import com.zalnerex.launcher.common.model.AppModel
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zalnerex.launcher.common.util.ProviderUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZCommand
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

/**
 * Holds no state beyond the four data sources built at construction, so each instance has its own
 * set of sources.
 */
class AppModelImpl : AppModel {

    /**
     * All persistence and network work in this class goes through these four sources.
     */
    private val localDataSource = AppLocalDataSource()
    private val remoteDataSource = AppRemoteDataSource()
    private val firewallLocalDataSource = FirewallLocalDataSource()
    private val versionLocalDataSource = VersionLocalDataSource()

    override fun requestUserAppList(version: Long): Observable<List<AppInfo>> {
        // The check time is recorded when this method is called, before the returned Observable is
        // subscribed, so it changes even if the request later fails or is never subscribed.
        LauncherSPUtil.setCheckUpdateTime()
        return remoteDataSource
                .requestUserAppList(version)
                .map {
                    // A failed response or a malformed body skips reconciliation but still emits
                    // the stored show list, so subscribers get local data instead of an error.
                    if (it.isSuccessful) {
                        try {
                            val jsonResponse = JSONObject(it.responseBody)
                            parseAppList(jsonResponse)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    // The emitted list is read back from local storage, not taken from
                    // parseAppList's return value, so it reflects the local source's own
                    // filtering.
                    getNeedShowAppList()
                }
    }

    /**
     * 解析应用列表
     *
     * @param jsonObject json对象
     * @return 解析后的APP列表
     */
    override fun parseAppList(jsonObject: JSONObject): List<AppInfo> {
        // Holds the deduplicated, role-filtered remote apps; it is returned even when an exception
        // aborts processing midway, so callers may receive a partial list.
        val appList = ArrayList<AppInfo>()
        try {
            // A missing applications key gives an empty string here; when parsing yields null or
            // an empty list, nothing stored is touched and an empty list is returned.
            val resultList = JsonUtil.parseJsonToList<AppInfo>(jsonObject.optString("applications"), AppListTypeToken().type)
            if (resultList != null && resultList.isNotEmpty()) {
                val remotePkgSet = HashSet<String>()
                for (appInfo in resultList) {
                    val pkgName = appInfo.packageName
                    // Only the first entry for each package is kept, so when the server lists a
                    // package twice, the later entry is dropped.
                    if (remotePkgSet.contains(pkgName)) {
                        continue
                    }
                    // A student launcher never takes the teacher launcher package, and the teacher
                    // launcher (known by its own package name) never takes the student launcher
                    // package. Skipped packages stay out of remotePkgSet, so any stored copy of
                    // them is queued for deletion below.
                    if (SessionData.isStudentLauncher() && "com.zalnerex.response_launcher_teacher" == pkgName) {
                        XHLog.w("Application[Lc] ", "客户端是学生端，去除教师端平台更新")
                        continue
                    }
                    if (XhApplication.getInstance().packageName == "com.zalnerex.response_launcher_teacher" && "com.zalnerex.launcher" == pkgName) {
                        XHLog.w("Application[Lc] ", "客户端是教师端，去除学生端平台更新")
                        continue
                    }
                    remotePkgSet.add(pkgName)
                    appList.add(appInfo)
                }

                // Splits the stored apps: those absent from the filtered remote set are queued for
                // deletion, and the rest are indexed by package for comparison.
                val removedLocalApps = ArrayList<AppInfo>()
                val localAppMap = HashMap<String, AppInfo>()
                for (localAppInfo in getAppList()) {
                    val pkgName = localAppInfo.packageName
                    if (!remotePkgSet.contains(pkgName)) {
                        removedLocalApps.add(localAppInfo)
                    } else {
                        localAppMap[pkgName] = localAppInfo
                    }
                }
                val updateTaskList = ArrayList<AppUpdateTask>()
                for (remoteAppInfo in appList) {
                    val pkgName = remoteAppInfo.packageName

                    // 是否是更新的APP或者新增的APP
                    val isNewOrUpdated: Boolean

                    // 本地应用
                    val localAppInfo = localAppMap[pkgName]
                    // An app counts as updated only when the remote updatedAt is strictly greater,
                    // e.g. remote 200 against local 150 is updated, while 150 against 150 is not.
                    // The stored id is copied even when not updated, so the saved record keeps it.
                    if (localAppInfo == null) {
                        // 不存在, 属于新增App
                        isNewOrUpdated = true
                    } else {
                        // 判断是否升级了(远程的APP更新时间戳比本地的APP的更新时间戳要大, 则说明升级了)
                        isNewOrUpdated = remoteAppInfo.updatedAt > localAppInfo.updatedAt
                        // 保持本地的原有id
                        remoteAppInfo.id = localAppInfo.id
                    }
                    if (isNewOrUpdated) {
                        // The provider is updated for each changed app before the bulk saves at
                        // the end, so these updates stand even if a later step throws.
                        ProviderUtil.updateApp(remoteAppInfo)

                        // An existing task for the package is refreshed from the remote app so its
                        // other state carries over; otherwise a fresh task is built from the
                        // remote app.
                        var appUpdateTask = getAppUpdateTask(pkgName)
                        if (appUpdateTask != null) {
                            appUpdateTask.initAppInfo(remoteAppInfo)
                        } else {
                            // 不存在, 创建新的
                            appUpdateTask = AppUpdateTask(remoteAppInfo)
                        }
                        // 状态为101的任务重置为0
                        if (appUpdateTask.status == 101) {
                            appUpdateTask.status = 0
                        }

                        // 新APP或者应用发生了变更, 加入待保存的应用更新任务
                        updateTaskList.add(appUpdateTask)

                        // 应用的版本更新了, 要删除不再使用的应用安装包
                        val newVersionCode = appUpdateTask.versionCode
                        // Both codes are read from the task after it has been refreshed or
                        // created, and they decide which stored package files survive.
                        val oldVersionCode = appUpdateTask.oldVersionCode

                        // Matching codes leave nothing to prune, so the loop moves on; the task
                        // has already been queued for saving.
                        if (newVersionCode == oldVersionCode) {
                            XHLog.i("Application[Lc] ", "%s(%s)版本相同, 不进行多余版本的删除处理", remoteAppInfo.appName, pkgName)
                            continue
                        }

                        XHLog.i("Application[Lc] ", "%s(%s)发生变更, 只保留当前版本(%d)和之前一个版本(%s)的安装包", remoteAppInfo.appName, pkgName, newVersionCode, oldVersionCode)
                        // Pruning lists the save directory with a shell ls and deletes every entry
                        // whose name is neither code. For example, with new 12 and old 11, entries
                        // 10, 11 and 12 become 11 and 12. Names are compared whole, so an entry
                        // such as 12.apk would also be deleted.
                        val saveDir = appUpdateTask.createAppSaveDir(pkgName)
                        val ls = "ls $saveDir"
                        val result = ZCommand.execCmdForRes(ls).successList
                        for (fp in result) {
                            if (!TextUtils.equals(newVersionCode.toString(), fp) && !TextUtils.equals(oldVersionCode.toString(), fp)) {
                                FileUtil.deleteFile(saveDir + "/" + fp)
                            }
                        }
                    }
                }

                // 从数据库中删除不用的应用
                deleteApps(removedLocalApps)

                // 保存应用到数据库中
                saveAppList(appList)

                // 保存应用更新任务
                saveAppUpdateTasks(updateTaskList)
            }
        } catch (e: Throwable) {
            // Any exception is swallowed. Steps already taken, such as provider updates, pruned
            // files and database writes, stay in place, and the partly built appList is still
            // returned.
            e.printStackTrace()
        }

        return appList
    }

    /**
     * 请求学生端的App黑名单, 控制和防火墙
     *
     * @param callback 请求回调
     * @param version  最新版本
     */
    @Deprecated("")
    override fun reqStuAppSecurity(callback: ZCallback<String>?, version: Long) {
        // The payload is parsed and stored inside preNext, while the caller only receives the raw
        // string through onNext.
        remoteDataSource.reqStuAppSecurity(object : ZCallback<String>() {
            override fun preNext(result: String?): String? {
                try {
                    val jsonResponse = JSONObject(result)
                    // getLong and getJSONObject throw when version, blackListDTO or
                    // userFirewallAppsDTO is missing, skipping the remaining steps and leaving the
                    // version unrecorded. A missing firewall object therefore leaves the black
                    // list and configs saved but the version unchanged. The config object is
                    // optional.
                    val newVersion = jsonResponse.getLong("version")
                    parseAppBlackList(jsonResponse.getJSONObject("blackListDTO"), newVersion) // 学生端只管黑名单
                    parseAppConfig(jsonResponse.optJSONObject("userAppConfigurationsDTO"), newVersion) // 学生端只管用户应用配置
                    parseAppWhiteFirewall(jsonResponse.getJSONObject("userFirewallAppsDTO"), newVersion) // 学生端只管防火墙白名单
                    versionLocalDataSource.updateAppSecurityVersion(newVersion)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return super.preNext(result)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // The base onError runs before the error is forwarded, whereas onNext and
                // onCompleted forward without calling the base.
                super.onError(errorCode, errorMsg)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(s: String?) {
                callback?.onNext(s)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }

        }, version)
    }

    /**
     * The two-argument calls below resolve to the private overload, not back to this method.
     * optLong turns a missing version into 0, which is still stored as the security version.
     */
    override fun parseAppConfig(jsonObject: JSONObject) {
        try {
            val newVersion = jsonObject.optLong("version")

            // Student launchers store configs, the app black list and the firewall white list. Any
            // other launcher stores configs and the firewall black list. The version is recorded
            // whichever branch runs.
            if (SessionData.isStudentLauncher()) {
                // 学生端的更新
                parseAppConfig(jsonObject.optJSONObject("userAppConfigurationsDTO"), newVersion)
                parseAppBlackList(jsonObject.optJSONObject("blackListDTO"), newVersion) // 学生端只管黑名单
                parseAppWhiteFirewall(jsonObject.optJSONObject("userFirewallAppsDTO"), newVersion) // 学生端只管防火墙白名单
            } else {
                // 教师端的更新
                parseAppConfig(jsonObject.optJSONObject("userAppConfigurationsDTO"), newVersion) // 教师端只管应用的配置
                parseAppBlackFirewall(jsonObject.optJSONObject("userSchoolFirewallBlacklistDTO"), newVersion) // 教师只管防火墙黑名单
            }

            versionLocalDataSource.updateAppSecurityVersion(newVersion)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    // 获取App黑名单
    private fun parseAppBlackList(jsonObject: JSONObject?, version: Long) {
        // A missing object leaves the stored black list untouched, while an object with an empty
        // blacklist string saves an empty list.
        if (jsonObject == null) return

        XHLog.i("Debug[Lc] ", "开始解析应用黑名单")
        val appBlackRosterList = ArrayList<AppBlackRoster>()
        // 黑名单名单
        val rosterStr = jsonObject.optString("blacklist")
        if (!TextUtils.isEmpty(rosterStr)) {
            // The comma list is split, trailing empty pieces are dropped, and duplicates are
            // removed; pieces are not trimmed, so "a, b" yields " b". For example, blacklist
            // "a,b,c" with removedList "b" saves a and c, in no fixed order, each with the given
            // version.
            val rosterSet = HashSet<String>(Arrays.asList(*rosterStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))

            // 移除的黑名单
            val removedRosterStr = jsonObject.optString("removedList")

            val removedRosterSet = HashSet<String>()
            if (!TextUtils.isEmpty(removedRosterStr)) {
                removedRosterSet.addAll(Arrays.asList(*removedRosterStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
            }

            // 去除已移除的
            rosterSet.removeAll(removedRosterSet)

            for (roster in rosterSet) {
                val appBlackRoster = AppBlackRoster()
                appBlackRoster.packageName = roster
                appBlackRoster.version = version
                appBlackRosterList.add(appBlackRoster)
            }
        }
        // Reached whenever the object is present, so an empty list is passed on as well.
        saveBlackRosterList(appBlackRosterList)
    }

    // 获取应用的配置
    private fun parseAppConfig(jsonObject: JSONObject?, version: Long) {
        if (jsonObject == null) return

        // A missing configurations key passes an empty string to the parser, and the parsed list
        // goes straight to updateAppConfigList together with the version.
        val result = JsonUtil.parseJsonToList<AppConfig>(jsonObject.optString("configurations", ""), AppConfigTypeToken().type)
        updateAppConfigList(result, version)
    }

    // 防火墙白名单: 学生端只管防火墙白名单
    private fun parseAppWhiteFirewall(jsonObject: JSONObject?, version: Long) {
        if (jsonObject == null) return

        val result = JsonUtil.parseJsonToList<FirewallRoster>(jsonObject.optString("applications", ""), AppWhiteFirewallTypeToken().type)
        // Rosters are saved only when parsing gives at least one entry; a null or empty result
        // leaves the stored rosters as they are.
        if (result != null && result.isNotEmpty()) {
            firewallLocalDataSource.saveFirewallRoster(ArrayList(result), version)
        }
    }

    /**
     * 请求教师端的App黑名单, 控制和防火墙
     *
     * @param callback 请求回调
     * @param version  最新版本
     */
    @Deprecated("")
    override fun reqTeaAppSecurity(callback: ZCallback<String>?, version: Long) {
        // Follows the same flow as the student request, but only version is required here; the
        // config and firewall black list objects are both optional.
        remoteDataSource.reqTeaAppSecurity(object : ZCallback<String>() {
            override fun preNext(result: String?): String? {
                try {
                    val jsonResponse = JSONObject(result)
                    val newVersion = jsonResponse.getLong("version")
                    parseAppConfig(jsonResponse.optJSONObject("userAppConfigurationsDTO"), newVersion) // 教师端只管应用的配置
                    parseAppBlackFirewall(jsonResponse.optJSONObject("userSchoolFirewallBlacklistDTO"), newVersion) // 教师端只管防火墙黑名单
                    versionLocalDataSource.updateAppSecurityVersion(newVersion)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return super.preNext(result)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(s: String?) {
                callback?.onNext(s)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }

        }, version)
    }

    // 防火墙黑名单: 教师端的只管防火墙拦截
    private fun parseAppBlackFirewall(jsonObject: JSONObject?, version: Long) {
        if (jsonObject == null) return

        // Reads the firewallBlacklist key. A null or empty result saves nothing, leaving the
        // stored rosters unchanged.
        val result = JsonUtil.parseJsonToList<FirewallRoster>(jsonObject.optString("firewallBlacklist"), AppBlackFirewallTypeToken().type)
        if (result != null && result.isNotEmpty()) {
            for (firewallRoster in result) {
                val status = firewallRoster.status
                // 状态为0时允许无线和数据, 否则禁止联网
                if (status == 0) {
                    // Enum ordinals are stored, so the saved network value depends on the
                    // declaration order of Network.
                    firewallRoster.network = Network.WIFI_AND_MOBILE.ordinal
                } else {
                    firewallRoster.network = Network.FORBIDDEN.ordinal
                }
            }
            firewallLocalDataSource.saveFirewallRoster(ArrayList(result), version)
        }
    }

    // 上传应用更新结果
    override fun uploadAppUpdateResult(updateStatusList: List<AppUpdateStatus>, callback: ZCallback<String>?) {
        // Returns without touching the callback when there is nothing to upload, so a caller
        // waiting for onCompleted gets no call.
        if (updateStatusList.isEmpty()) {
            XHLog.i("Http[Lc] ", "不需要上报, 没有未上传的应用更新结果！")
            return
        }

        XHLog.i("Http[Lc] ", "开始上传的应用更新结果！")

        // Rows are set to upload status 2 before the request, then to 1 on error or 3 when a
        // result arrives; onCompleted changes no status.
        updateAppUpdateStatus(updateStatusList, 2)
        remoteDataSource.uploadAppUpdateResult(updateStatusList, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                updateAppUpdateStatus(updateStatusList, 1)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(result: String?) {
                updateAppUpdateStatus(updateStatusList, 3)
                callback?.onNext(result)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }
        })

    }

    // 上传应用安装信息
    override fun uploadAppInstallResult(installedStatusList: List<AppInstalledStatus>, callback: ZCallback<String>?) {
        // Returns without touching the callback when the list is empty, just as the update upload
        // does.
        if (installedStatusList.isEmpty()) {
            XHLog.i("Http[Lc] ", "不需要上报, 没有未上传的应用安装信息！")
            return
        }

        XHLog.i("Http[Lc] ", "开始上传的应用安装信息！")

        // Follows the same status cycle as the update upload: 2 when the request starts, then 1 on
        // error or 3 on a result.
        updateAppInstalledStatus(installedStatusList, 2)
        remoteDataSource.uploadAppInstallResult(installedStatusList, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                updateAppInstalledStatus(installedStatusList, 1)
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(s: String?) {
                updateAppInstalledStatus(installedStatusList, 3)
                callback?.onNext(s)
            }

            override fun onCompleted() {
                callback?.onCompleted()
            }
        })
    }


    override fun saveAppList(list: List<AppInfo>) {
        localDataSource.saveAppList(list)
    }

    override fun deleteApps(deleteList: List<AppInfo>) {
        localDataSource.deleteApps(deleteList)
    }

    /**
     * 获取APP列表
     */
    override fun getAppList(): List<AppInfo> {
        // parseAppList reads this list to find stored apps to delete or to compare against remote
        // timestamps.
        return localDataSource.appList
    }

    override fun getUserNeedInstallAppList(): List<AppInfo> {
        return localDataSource.userNeedInstallAppList
    }

    override fun getNeedShowAppList(): List<AppInfo> {
        return localDataSource.needShowAppList
    }

    override fun getNeedShowAppList(offset: Int, limit: Int): List<AppInfo> {
        return localDataSource.getNeedShowAppList(offset, limit)
    }

    override fun getAppInfo(packageName: String?): AppInfo? {
        return localDataSource.getAppInfo(packageName)
    }

    override fun getAppLatestVersion(): Long {
        return localDataSource.appLatestVersion
    }

    /** update task  */

    override fun saveAppUpdateTask(appUpdateTask: AppUpdateTask?) {
        // A null task is ignored. A task with a null or non-positive id takes the id of the stored
        // task for the same package, if one exists, before it is saved.
        if (appUpdateTask != null) {
            if (appUpdateTask.id == null || appUpdateTask.id <= 0) {
                val pkg = appUpdateTask.packageName
                val dbAppUpdateTask = getAppUpdateTask(pkg)
                if (dbAppUpdateTask != null) {
                    appUpdateTask.id = dbAppUpdateTask.id
                }
            }
            localDataSource.saveAppUpdateTask(appUpdateTask)
        }
    }

    /**
     * Unlike the single save, this batch save does no id lookup; parseAppList passes it only tasks
     * it fetched from storage or built from them.
     */
    override fun saveAppUpdateTasks(appUpdateTasks: List<AppUpdateTask>) {
        localDataSource.saveAppUpdateTasks(appUpdateTasks)
    }

    override fun getAppUpdateTask(packageName: String): AppUpdateTask? {
        return localDataSource.getAppUpdateTask(packageName)
    }

    override fun getAppUpdateTaskByType(packageName: String, type: Int): AppUpdateTask? {
        return localDataSource.getAppUpdateTaskByType(packageName, type)
    }

    override fun getUnFinishAppUpdateTask(): List<AppUpdateTask> {
        return localDataSource.unFinishAppUpdateTask
    }

    override fun getInstallPauseAppUpdateTask(): List<AppUpdateTask> {
        return localDataSource.installPauseAppUpdateTask
    }

    /** config  */
    override fun updateAppConfigList(list: List<AppConfig>, version: Long) {
        // Receives the configurations parsed by the private parseAppConfig together with the
        // payload version.
        localDataSource.updateAppConfigList(list, version)
    }

    override fun saveAppConfig(appConfig: AppConfig) {
        localDataSource.saveAppConfig(appConfig)
    }

    override fun getAppConfig(packageName: String): AppConfig? {
        return localDataSource.getAppConfig(packageName)
    }

    override fun getAppConfigLatestVersion(): Long {
        return localDataSource.appConfigLatestVersion
    }

    /** black list  */

    override fun saveBlackRosterList(list: List<AppBlackRoster>) {
        // parseAppBlackList passes its full list here, which may be empty.
        localDataSource.saveBlackRosterList(list)
    }

    override fun getBlackRosterList(): List<AppBlackRoster> {
        return localDataSource.blackRosterList
    }

    override fun getBlackRosterLatestVersion(): Long {
        return localDataSource.blackRosterLatestVersion
    }

    /** update status  */
    override fun saveAppUpdateStatus(appUpdateStatus: AppUpdateStatus) {
        localDataSource.saveAppUpdateStatus(appUpdateStatus)
    }

    /**
     * uploadAppUpdateResult calls this with 2, 1 and 3 as the request goes through its stages.
     */
    override fun updateAppUpdateStatus(list: List<AppUpdateStatus>, uploadStatus: Int) {
        localDataSource.updateAppUpdateStatus(list, uploadStatus)
    }

    override fun getAppUpdateStatus(packageName: String, versionCode: Int): AppUpdateStatus? {
        return localDataSource.getAppUpdateStatus(packageName, versionCode)
    }

    override fun getNeedUploadUpdateStatus(): List<AppUpdateStatus> {
        return localDataSource.needUploadUpdateStatus
    }

    /** installed status  */

    override fun saveAppInstalledStatus(appInstalledStatus: AppInstalledStatus) {
        localDataSource.saveAppInstalledStatus(appInstalledStatus)
    }

    /**
     * uploadAppInstallResult calls this with 2, 1 and 3 as the request goes through its stages.
     */
    override fun updateAppInstalledStatus(list: List<AppInstalledStatus>, uploadStatus: Int) {
        localDataSource.updateAppInstalledStatus(list, uploadStatus)
    }

    override fun getNeedUploadInstalledStatus(): List<AppInstalledStatus> {
        return localDataSource.needUploadInstalledStatus
    }

    override fun getAppInstalledStatus(packageName: String): AppInstalledStatus? {
        return localDataSource.getAppInstalledStatus(packageName)
    }

    override fun reqUpdateInfo(appId: String, versionCode: Int, callback: ZCallback<String>?) {
        // The callback is handed to the remote source as it is, and no local state changes here.
        remoteDataSource.reqUpdateInfo(appId, versionCode, callback)
    }
}

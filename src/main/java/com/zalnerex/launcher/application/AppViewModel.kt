/*
 * Drives the launcher's paged app grid and its startup update chain. loadAppPagesAndUpdateAll
 * reads the apps to show, splits them into pages published through appPagerList, then runs
 * checkBox, checkAppUpdate, updateLauncherShell, updateLauncher and afterUpdateLauncher in that
 * order. Each step starts the next one from a callback or a doFinally, so the chain continues
 * after a failure and the shell package is handled before this app's own package, and both before
 * other apps' unfinished tasks. Progress text uses showProgress and hideProgress, user-facing
 * failures go to errorMessage, and every Rx subscription is tied to compositeDisposable. Further
 * entry points apply firewall rules and black-list cleanup, react to push messages and resume
 * paused update tasks.
 */
package com.zalnerex.launcher.application

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.support.annotation.MainThread

import com.xh.common.lib.push.bean.PrepareAppUpgradeNotification
import com.xh.logutils.LogManager
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.util.AppUpdateManager
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.event.PushMsgEvent
import com.zalnerex.launcher.common.model.AppModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.RootSysProcess
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.CheckDataUtil
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.ZOptional
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.app.SpecialApp
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.TaskPlugins
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyMaybeObserver
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.common.util.plugins.rx.MySingleObserver
import com.zalnerex.service.ServiceCallback
import com.zalnerex.service.ServiceCluster
import com.zaze.utils.AppUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCommand
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * showProgress, hideProgress, errorMessage and compositeDisposable used throughout come from
 * AbsAndroidViewModel.
 */
class AppViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val appModel: AppModel = ModelFactory.appModel

    /**
     * Each inner list is one page of at most numRows times numColumns apps, in the order
     * loadAppPages builds them; every load replaces the whole value.
     */
    val appPagerList: MutableLiveData<List<List<AppInfo>>> = MutableLiveData()

    /**
     * Carries no value and works only as a signal; afterUpdateLauncher sets it right after
     * subscribing to its background chain, without waiting for that chain.
     */
    val importUpdateFinished = MutableLiveData<Void>()

    /**
     * Starts the startup chain. checkBox is called from doFinally, so the update steps still run
     * if reading the app list throws.
     */
    fun loadAppPagesAndUpdateAll() {
        this.showProgress("正在加载应用列表, 请稍后!")
        // The list is read on the io scheduler and split into pages on the computation scheduler.
        Observable.fromCallable<List<AppInfo>> { appModel.getNeedShowAppList() }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(Schedulers.computation())
                .map { appList -> loadAppPages(appList) }
                .doFinally {
                    this.hideProgress()
                    checkBox()
                }
                .subscribe(MyObserver(compositeDisposable))
    }

    /**
     * Handles an app-upgrade push by calling requestUserAppList(0), re-paging the result and then
     * executing the unfinished update tasks. This path never calls updateLauncherShell or
     * updateLauncher.
     */
    private fun requestAppsAndUpdateAppNoSelf() {
        appModel.requestUserAppList(0)
                .observeOn(Schedulers.computation())
                .map {
                    // 更新应用展示列表
                    loadAppPages(it)
                }
                .observeOn(ThreadPlugins.ioScheduler())
                .map {
                    // 执行应用更新
                    val unfinishedTasks = appModel.unFinishAppUpdateTask
                    AppUpdateManager.executeAppUpdateTask(unfinishedTasks)
                }
                .subscribe(MyObserver(compositeDisposable))
    }


    /**
     * Re-pages from the model's current needShowAppList without a request and runs on the caller's
     * thread.
     */
    private fun refreshAppList() {
        val appList = appModel.needShowAppList
        loadAppPages(appList)
    }

    /**
     * Page order is the shown apps first, then the special apps, then, only with SHOW_OTHER_APP
     * permission, one placeholder for each package from getOtherAppPkg.
     */
    private fun loadAppPages(appList: List<AppInfo>) {
        val list = mutableListOf<AppInfo>()
        list.addAll(appList)
        list.addAll(SpecialApp.getSpecialApp())
        if (Permission.checkPermission(Permission.SHOW_OTHER_APP)) {
            val otherAppPkg: List<AppInfo> = ApplicationManager.getOtherAppPkg().map { item ->
                // 异常app展示
                AppInfo()
                        .apply {
                            // Every placeholder gets the same fixed id, an empty name and
                            // canDoMore false, with only packageName telling them apart.
                            id = -20000
                            packageName = item
                            appName = ""
                            canDoMore = false
                        }
            }
            list.addAll(otherAppPkg)
        }

        // Cells per page come from the device grid; for example, 4 rows and 5 columns give 20.
        val cellsPerPage = ApplicationManager.invariantDeviceProfile.numRows * ApplicationManager.invariantDeviceProfile.numColumns

        val pageApps = mutableListOf<List<AppInfo>>()
        // This is ceiling division: 45 apps at 20 per page give 3 pages. An empty list gives 0
        // pages, so observers receive an empty list.
        val pageCount = Math.ceil(list.size * 1.0 / cellsPerPage).toInt()
        for (i in 0 until pageCount) {
            val start = i * cellsPerPage
            // end is clamped to the list size. On the last of 3 pages for 45 apps, start is 40 and
            // end is 40 + min(20, 5) = 45.
            val end = start + Math.min(cellsPerPage, (list.size - start))
            // subList returns views over list, which is local and is not changed after this loop.
            pageApps.add(list.subList(start, end))
        }
        appPagerList.set(pageApps)
    }

    /**
     * 检查下载资源
     */
    private fun checkBox() {
        this.showProgress("正在检查下载资源...")
        // LauncherUtil.checkBox reports through onFinish. The chain waits for that callback before
        // checkAppUpdate runs.
        LauncherUtil.checkBox(object : ServiceCallback.ServerClusterCheck {
            override fun onFinish(cluster: ServiceCluster) {
                // 获取完数据就更新
                hideProgress()
                checkAppUpdate()
            }
        })
    }

    /**
     * 检查APP更新情况
     */
    @MainThread
    private fun checkAppUpdate() {
        XHLog.i("Application[" + "Lc" + "] ", "检查智通云是否需要更新?")
        this.showProgress("正在检查应用更新状态...")
        // The create block runs on the subscribing thread. Only the later steps move to io,
        // because observeOn is used here and not subscribeOn.
        Observable.create<MutableList<AppInfo>> { emitter ->
            val appList = appModel.appList
            // An empty app list completes with no item. flatMap then yields nothing, toList emits
            // an empty list, and saveAppUpdateTasks receives it.
            if (appList.isNotEmpty()) {// 判断应用列表
                emitter.onNext(appList)
            }
            emitter.onComplete()
        }.observeOn(ThreadPlugins.ioScheduler())
                .flatMap { Observable.fromIterable(it) }
                //  预更新
                .map { appInfo ->
                    var appUpdateTask = appModel.getAppUpdateTask(appInfo.packageName)
                    // A stored task for the same package is reused and refreshed from the current
                    // AppInfo; otherwise a new task is built from it.
                    if (appUpdateTask == null) {
                        appUpdateTask = AppUpdateTask(appInfo)
                    } else {
                        appUpdateTask.initAppInfo(appInfo)
                    }
                    // The map emits whatever preTaskStatus returns, so toList collects that and
                    // saveAppUpdateTasks saves all tasks in one call.
                    appUpdateTask.preTaskStatus()
                }
                .toList()
                .map {
                    appModel.saveAppUpdateTasks(it)
                }
                .doFinally {
                    // Because this runs in doFinally, updateLauncherShell starts even if reading,
                    // preparing or saving the tasks fails.
                    hideProgress()

                    /**
                     * 更新APP计划
                     * 1. 尝试更新Launcher.Shell
                     * 2. 尝试更新Launcher
                     * 3. 正常流程更新应用
                     * */
                    updateLauncherShell()
                }.subscribe(MySingleObserver(compositeDisposable))

    }

    /**
     * The package named by launcherShell is updated only when a stored task exists and
     * checkSelfOrLauncher approves its name, package and versionCode; otherwise the method goes
     * straight to updateLauncher.
     */
    private fun updateLauncherShell() {
        XHLog.i("Application" + "[" + "Lc" + "] ", "正在检查(大厅)是否需要更新...")
        this.showProgress("正在检查(大厅)是否需要更新...")
        val launcherShell = XhApplication.getInstance().launcherShell
        val appUpdateTask = appModel.getAppUpdateTask(launcherShell)
        if (appUpdateTask == null) {
            XHLog.i("Application" + "[" + "Lc" + "] ", "LauncherShell" + " 不需要更新")
            updateLauncher()
            return
        }
        val appName = appUpdateTask.appName
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        if (!AppUpdateManager.checkSelfOrLauncher(appName, packageName, versionCode)) {
            XHLog.i("Application" + "[" + "Lc" + "] ", "LauncherShell" + " 不需要更新")
            updateLauncher()
            return
        }
        DownloadManager.downloadApp(appUpdateTask, object : DownloadCallback {
            override fun onStart(appId: Int) {}

            override fun onProgress(appId: Int, fileTotalSize: Double, fileDownSize: Double, jsonParam: String?) {
                // Shows a percentage with one decimal place; for example, 3.5 of 10.0 downloaded
                // becomes 35.0 followed by %.
                showProgress(ZStringUtil.format("$appName 正在下载: %1.1f%s", (100 * fileDownSize / fileTotalSize).toFloat(), "%"))
            }

            override fun onFailed(appId: Int, errorCode: Int, message: String?, savePath: String) {
                errorMessage.set("$appName 下载失败...")
                updateLauncher()
            }

            override fun onSuccess(appId: Int, message: String?, savePath: String) {
                val packageInfo = AppUtil.getPackageArchiveInfo(BaseApplication.getInstance(), savePath)
                // If the archive can't be parsed, nothing is installed and the chain moves on to
                // updateLauncher without an error message.
                if (packageInfo != null) {
                    // Installation goes ahead only when the task's versionCode is at least 300. A
                    // lower value only sets errorMessage.
                    if (versionCode >= 300) {
                        showProgress("正在安装$appName, 请稍后...")
                        // With root, the old copy is removed (as a system app if it is one), the
                        // new file is installed as a system app and a reboot is requested. The
                        // return then skips updateLauncher.
                        if (ZCommand.isRoot()) {
                            if (ApplicationManager.isSystemApp(packageName)) {
                                RootSysProcess.unInstallSystemApp(packageName)
                            } else {
                                BaseProcessorCompat.getInstance().unInstallApk(packageName)
                            }
                            RootSysProcess.installSystemApp(savePath, packageName)
                            ZCommand.reboot()
                            return
                        } else {
                            // Without root, the method uninstalls and then installs through
                            // BaseProcessorCompat. Neither result is checked before updateLauncher
                            // runs.
                            BaseProcessorCompat.getInstance().unInstallApk(packageName)
                            BaseProcessorCompat.getInstance().installApk(savePath)
                        }
                    } else {
                        errorMessage.set("需要更新的LauncherShell版本过旧, 不可回退!")
                    }
                }
                updateLauncher()
            }

        })
    }

    @MainThread
    internal fun updateLauncher() {
        XHLog.i("Application[Lc] ", "检查智通云是否需要更新?")
        this.showProgress("正在检查(智通云)是否需要更新...")
        val context = BaseApplication.getInstance()
        val packageName = context.packageName
        // 判断更新逻辑
        val appUpdateTask = appModel.getAppUpdateTask(packageName)
        if (appUpdateTask == null) {
            XHLog.i("Application" + "[" + "Lc" + "] ", "智通云" + " 不需要更新")
            afterUpdateLauncher()
            return
        }
        val versionCode = appUpdateTask.versionCode
        // The display name passed here is fixed, while the package comes from the running context.
        if (!AppUpdateManager.checkSelfOrLauncher("智通云", packageName, versionCode)) {
            XHLog.i("Application" + "[" + "Lc" + "] ", "智通云" + " 不需要更新")
            afterUpdateLauncher()
            return
        }
        DownloadManager.downloadApp(appUpdateTask, object : DownloadCallback {
            override fun onStart(appId: Int) {}

            override fun onProgress(appId: Int, fileTotalSize: Double, fileDownSize: Double, jsonParam: String?) {
                showProgress(ZStringUtil.format("智通云" + " 正在下载: %1.1f%s", (100 * fileDownSize / fileTotalSize).toFloat(), "%"))
            }

            override fun onSuccess(appId: Int, message: String?, savePath: String) {
                val packageInfo = AppUtil.getPackageArchiveInfo(XhApplication.getInstance(), savePath)
                // Unparsable archive: afterUpdateLauncher is started before the error message is
                // set.
                if (packageInfo == null) {
                    afterUpdateLauncher()
                    errorMessage.set("智通云更新失败, 安装包出错!!")
                    return
                }
                // A null versionName is checked as an empty string.
                if (!DeviceSupportCompat.getInstance().isVersionMatched(packageInfo.versionName ?: "")) {
                    hideProgress()
                    errorMessage.set("需要安装的智通云版本在此设备不可用! : ${packageInfo.versionName}")
                    afterUpdateLauncher()
                    return
                }
                // Refuses an archive whose versionCode is below the device's
                // minSupportVersionCode.
                if(packageInfo.versionCode < DeviceSupportCompat.getInstance().minSupportVersionCode) {
                    hideProgress()
                    errorMessage.set("需要安装的智通云版本过旧, 不可回退!")
                    afterUpdateLauncher()
                    return
                }
                val isSDKSupport = DeviceSupportCompat.getInstance().isSDKSupport()
                showProgress("正在努力安装智通云, 可能耗时较长, 请耐心等待...")
                // The broadcast is sent on every path that reaches here. toInstall is the inverse
                // of isSDKSupport: with SDK support this method installs directly through
                // installApk, otherwise installing is left to whatever handles the broadcast.
                val intent = Intent("com.zalnerex.launcher.update.install")
                intent.putExtra("toInstall", !isSDKSupport)
                intent.putExtra("filePath", savePath)
                intent.putExtra("packageName", packageName)
                XhApplication.getInstance().sendBroadcast(intent)
                if (isSDKSupport) {
                    XHLog.i("Application[Lc] ", "智通云开始更新")
                    if (BaseProcessorCompat.getInstance().installApk(savePath)) {
                        XHLog.i("Application[Lc] ", "智通云更新 成功")
                    } else {
                        XHLog.e("Application[Lc] ", "智通云更新 失败")
                        errorMessage.set("智通云安装失败, 请尝试重新安装!!")
                    }
                }
                // Runs whether installApk succeeded or not, so the rest of the chain never depends
                // on this install.
                afterUpdateLauncher()
            }

            override fun onFailed(appId: Int, errorCode: Int, message: String?, savePath: String) {
                errorMessage.set("智通云" + " 下载失败...")
                afterUpdateLauncher()
            }
        })

        // 在更新前, 备份消息的已读未读状态
        ModelFactory.messageModel.backupLocalMessageReadStatus()
    }

    /**
     * 更新APP结束
     */
    @MainThread
    private fun afterUpdateLauncher() {
        // Executes all unfinished update tasks on io, then checks settings and app status. The
        // upload notifications sit in doFinally, so they fire even if an earlier step throws.
        this.showProgress("正在准备应用更新...")
        Observable.fromCallable {
            val unfinishedTasks = appModel.unFinishAppUpdateTask
            AppUpdateManager.executeAppUpdateTask(unfinishedTasks)
        }.subscribeOn(ThreadPlugins.ioScheduler())
                .map {
                    // 检测系统设置
                    CheckDataUtil.checkSettingStatus()
                    // 检查应用状态
                    CheckDataUtil.checkAppStatus()
                }
                .doFinally {
                    // 上报应用安装和更新结果
                    TaskPlugins.notifyUploadAppInstallResult()
                    TaskPlugins.notifyUploadAppUpdateResult()

                    this.hideProgress()
                }
                .subscribe(MyObserver(compositeDisposable))

        // Set on the calling thread immediately after subscribing, before the background work
        // above has finished.
        importUpdateFinished.set()
    }

    /**
     * 处理防火墙数据
     */
    fun doRules() {
        // Requests rules with argument 0. Whatever the request's outcome, doFinally clears all
        // rules and then applies the domain firewall and the app firewall. Any exception is logged
        // and uploaded, not rethrown.
        ModelFactory.firewallModel.reqFirewallRules(0)
                .observeOn(Schedulers.newThread())
                .doFinally {
                    try {
                        BaseProcessorCompat.getInstance().clearAllRules()
                        BaseProcessorCompat.getInstance().executeDomainFirewall()
                        BaseProcessorCompat.getInstance().executeAppFirewall()
                    } catch (e: Exception) {
                        LogManager.getInstance().uploadLog("执行域名防火墙: $e")
                        LogUtils.e("执行域名防火墙:$e")

                    }
                }
                .subscribe(MyObserver(compositeDisposable))
        // For student launchers, black-list cleanup starts right away, alongside the firewall
        // chain, without waiting for it.
        if (SessionData.isStudentLauncher()) {
            clearBlackApp()
        }
    }

    /**
     * 清除黑名单APP
     */
    private fun clearBlackApp() {
        // Emits the black list once when it is non-empty and otherwise just completes, so both
        // cleanup paths do nothing for an empty list. The lambda runs only on subscription.
        val appBlackListOB = Observable.create<HashSet<String>> {
            val appBlackList = DeviceSupportCompat.getInstance().appBlackList
            if (appBlackList.isNotEmpty()) {
                it.onNext(appBlackList)
            }
            it.onComplete()
        }

        // The SDK path disables packages; the root path deletes or uninstalls them.
        if (DeviceSupportCompat.getInstance().isSDKSupport()) {
            clearBlackAppBySdk(appBlackListOB)
        } else {
            clearBlackAppByRoot(appBlackListOB)
        }
    }

    /**
     * 借用SDK API清除黑名单APP
     */
    private fun clearBlackAppBySdk(appBlackListOB: Observable<HashSet<String>>) {
        // Walks every installed package. Black-listed ones are disabled, those in neither list are
        // enabled, and those only in fixAppWhiteList are left untouched. A package in both lists
        // is disabled, because the black-list test comes first.
        appBlackListOB.subscribeOn(Schedulers.newThread())
                .map { appBlackList ->
                    val appList = AppUtil.getInstalledApplications(XhApplication.getInstance())
                    val fixAppWhiteList = DeviceSupportCompat.getInstance().fixAppWhiteList
                    appList.map { it.packageName }.forEach {
                        if (appBlackList.contains(it)) {
                            XHLog.w("Application[Lc] ", "禁用应用 ：%s(%s)", ApplicationManager.getAppNameHasDefault(it, it), it)
                            PolicyManager.applicationPolicyProxy
                                    .setDisableApplication(it)
                        } else if (!fixAppWhiteList.contains(it)) {
                            XHLog.d("Application[Lc] ", "启用应用 ：%s(%s)", ApplicationManager.getAppNameHasDefault(it, it), it)
                            // 将其他应用设置成启用
                            PolicyManager.applicationPolicyProxy.setEnableApplication(it)
                        }
                    }
                }.map {
                    // Runs once after the package pass, and only when a black list was emitted.
                    // Devices with custom settings get settings hidden; others get settings
                    // disabled.
                    if (DeviceSupportCompat.getDeviceSupport().isSettingCustom()) {
                        PolicyManager.settingPolicyProxy.setSettingsHiddenState(true)
                    } else {
                        PolicyManager.settingPolicyProxy.setSettingDisabled()
                    }
                }
                .subscribe(MyObserver(compositeDisposable))
    }

    /**
     * ROOT权限清除黑名单APP
     */
    private fun clearBlackAppByRoot(appBlackListOB: Observable<HashSet<String>>) {
        showProgress("正在清理系统, 请稍后...")
        appBlackListOB.subscribeOn(ThreadPlugins.ioScheduler())
                .flatMap { Observable.fromIterable(it) }
                .observeOn(Schedulers.newThread())
                .map { pkg ->
                    var result = false
                    val appShortcut = ApplicationManager.getAppShortcut(pkg)
                    if (appShortcut != null) {
                        XHLog.i("Application[Lc] ", "删除不保留应用 ：%s", pkg)
                        if (ApplicationManager.isSystemApp(pkg)) {
                            // 需要使用ROOT权限删除
                            result = RootSysProcess.deleteSysFile(appShortcut.sourceDir)
                        } else {
                            // 使用Launcher权限
                            BaseProcessorCompat.getInstance().unInstallApk(pkg)
                        }
                        if (result) {
                            XHLog.i("Application[Lc] ", "已删除 ：%s(%s)", appShortcut!!.name, appShortcut.packageName)
                        }
                    }
                    result
                }.reduce { t1, t2 -> t1 || t2 }
                .doFinally { hideProgress() }
                .subscribe(object : MyMaybeObserver<Boolean>() {
                    override fun onSuccess(reboot: Boolean) {
                        super.onSuccess(reboot)
                        if (reboot) {
                            ZCommand.reboot()
                        }
                    }
                })
    }

    /**
     * Returns null before any pages are loaded or when the page is out of range; with 3 pages,
     * page 3 gives null.
     */
    fun getPageApp(page: Int): List<AppInfo>? {
        val apps = appPagerList.get()
        return if (apps != null && page >= 0 && page < apps.size) apps[page] else null
    }


    /**
     * Push types other than the three below are ignored.
     */
    fun dealPushMessage(event: PushMsgEvent) {
        when (event.type) {
            // 更新APP
            "app-upgrade" -> {
                requestAppsAndUpdateAppNoSelf()
            }
            // 更新APP展示列表
            "update-app-list" -> {
                refreshAppList()
            }
            "app-upgrade-prepare" ->{
                // The payload is dropped when parsing yields null; otherwise the notification is
                // turned into a task and pre-downloaded.
                val notification = JsonUtil.parseJson(event.payload, PrepareAppUpgradeNotification::class.java)
                if(notification != null) {
                    val task = notification.transformAppUpdateTask()
                    AppUpdateManager.preDownloadApp(task)
                }
            }
        }
    }

    fun checkUpdateApp() {
        // Wrapping the result in ZOptional lets a null task collection pass through fromCallable,
        // which in RxJava 2 does not accept null. filter then drops the absent or empty case, so
        // nothing is queued.
        Observable.fromCallable { ZOptional.ofNullable(ModelFactory.appModel.installPauseAppUpdateTask) }
                .subscribeOn(ThreadPlugins.ioScheduler())
                .filter { it.isPresent && !it.get().isEmpty() }
                .map {
                    it.get().forEach {
                        // Each paused task is pushed with true as the second argument, and
                        // notifyDAI runs once after all of them are queued.
                        AppUpdateManager.pushDownloadTask(it, true)
                    }
                }
                .map { AppUpdateManager.notifyDAI() }
                .subscribe(MyObserver(compositeDisposable))
    }
}

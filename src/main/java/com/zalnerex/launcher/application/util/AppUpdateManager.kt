/*
 * Manages automatic app updates and removals: it takes update tasks, queues downloads, installs or
 * uninstalls packages and records the status of each step. Tasks arrive through reqAppList or
 * executeAppUpdateTask. Removals are handled at once, while updates become TaskEntity entries in
 * TaskPlugins.downloadApp(); each entry runs downloadAndInstall, which downloads and then calls
 * updateApp and installApp. Nearly every stage calls postUpdateStatus, which sends progress to the
 * registered callbacks through appProgressHandler and saves the task's status on the IO thread,
 * except for status 13. The queue is started by executeAppUpdateTask and woken by notifyDAI after
 * each download ends, both only while DownloadManager reports idle.
 */
package com.zalnerex.launcher.application.util

import android.os.Environment
import android.os.Looper
import com.xh.xhcore.common.util.XHLog
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.anno.UpdateLevel
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.process.RootSysProcess
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.plugins.TaskPlugins
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.common.widget.CustomToast
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand
import com.zaze.utils.ZStringUtil
import com.zaze.utils.task.TaskEntity
import io.reactivex.schedulers.Schedulers
import java.io.FileReader
import org.json.JSONObject

object AppUpdateManager {

    /**
     * Progress updates go through this handler, which is built on the main looper; callbacks are
     * added and removed through register and unRegister.
     */
    private val appProgressHandler = AppProgressHandler(Looper.getMainLooper())

    fun register(appProgressCallback: AppProgressHandler.AppProgressCallback) {
        appProgressHandler.register(appProgressCallback)
    }

    fun unRegister(appProgressCallback: AppProgressHandler.AppProgressCallback) {
        appProgressHandler.unRegister(appProgressCallback)
    }

    @JvmStatic
    fun reqAppList() {
        // The chain first posts the list-update event on a computation thread and then runs the
        // unfinished update tasks on the IO scheduler, so the event is always sent before
        // execution starts.
        ModelFactory.appModel
            .requestUserAppList(0)
            .observeOn(Schedulers.computation())   // 推送
            .map(AppListPushFunction)
            .observeOn(ThreadPlugins.ioScheduler())  // 执行
            .map(AppListExecuteFunction)
            .subscribe(MyObserver())
    }

    @JvmStatic
    fun executeAppUpdateTask(taskList: List<AppUpdateTask>) {
        // Routing tasks needs the AUTO_UPDATE_APP permission; without it no task is routed and
        // only an error is logged. Type 0 queues an update, type 1 queues a removal, and any other
        // type is ignored.
        if (Permission.checkPermission(Permission.AUTO_UPDATE_APP)) {
            // 跳过 WebView
            taskList.filterNot {
                "com.google.android.webview" == it.packageName
            }.forEach {
                when (it.type) {
                    0 -> {
                        pushAppUpdateTask(it)
                    }
                    1 -> {
                        pushAppDeleteTask(it)
                    }
                }
            }
        } else {
            XHLog.e("Application[Lc] ", "当前没有权限执行 更新应用 操作! ")
        }

        // This runs whether or not the permission check passed: if the downloader is idle, the
        // download queue is started so that entries queued here or earlier get executed.
        if (DownloadManager.isDownloadIdle()) {
            TaskPlugins.downloadApp().execute()
        }
    }

    /**
     * The guard never touches the launcher's own package, an empty package name, or a versionCode
     * of zero or below.
     */
    private fun pushAppDeleteTask(appUpdateTask: AppUpdateTask) {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode

        if (!XHStringUtil.equals(packageName, XhApplication.getInstance().packageName)
            && !XHStringUtil.isEmpty(packageName)
            && versionCode > 0
        ) {
            // 1. 检查本地是否安装该应用
            XHLog.i("Delete[Lc] ", "添加应用删除任务（%s : %s）", packageName, versionCode)
            val appShortcut = ApplicationManager.getAppShortcut(packageName)
            // A missing shortcut counts as version 0, which can never match because versionCode >
            // 0 was checked above, so an app that is not installed only produces a warning.
            if ((appShortcut?.versionCode ?: 0) == versionCode) {
                // 执行删除
                XHLog.i("Delete[Lc] ", "开始应用删除任务（%s : %s）", packageName, versionCode)
                unInstallApp(packageName)
            } else {
                XHLog.w("Delete[Lc] ", "需要删除的版本不存在（%s : %s）", packageName, versionCode)
            }

            // The task is closed out whether or not anything was removed: updateType 3, status 101
            // at 100%, and the installed-status record is updated with type 3.
            appUpdateTask.updateType = 3
            appUpdateTask.status = 101
            this.postUpdateStatus(
                appUpdateTask,
                101,
                100.0
            )
            this.postInstallStatus(
                packageName,
                versionCode,
                3
            )
        }
    }

    /**
     * A task with a null package name is dropped. processAppUpdateTask returns null when no update
     * is needed; otherwise the task is queued, at the head of the queue when its updateLevel
     * equals the FORCE ordinal.
     */
    private fun pushAppUpdateTask(appUpdateTask: AppUpdateTask) {
        if (appUpdateTask.packageName != null) {
            val task = processAppUpdateTask(appUpdateTask)
            task?.let {
                this.pushDownloadTask(it, appUpdateTask.updateLevel == UpdateLevel.FORCE.ordinal)
            }
        }
    }

    /**
     * checkNeedUpdate decides the result. If an update is needed, it posts status 1 at 0% and
     * returns the task; otherwise it posts 101 at 100% and returns null. This runs once when the
     * task is queued and again when the queued download actually starts, so a package updated in
     * between is noticed.
     */
    private fun processAppUpdateTask(appUpdateTask: AppUpdateTask): AppUpdateTask? {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        val appName = appUpdateTask.appName
        XHLog.i("Application[Lc] ", "检查应用 $appName:$packageName($versionCode) 是否需要更新")

        var result: AppUpdateTask?
        if (appUpdateTask.checkNeedUpdate()) {
            postUpdateStatus(appUpdateTask, 1, 0.0)
            result = appUpdateTask
        } else {
            postUpdateStatus(appUpdateTask, 101, 100.0)
            result = null
        }
        return result
    }

    /**
     * Queues a download-and-install job with the id "download_<package>_<version>", for example
     * "download_com.example_42". An empty package name or a versionCode of zero or below queues
     * nothing. Status 1 is posted here even when processAppUpdateTask has already posted it.
     */
    @JvmStatic
    fun pushDownloadTask(appUpdateTask: AppUpdateTask, addFirst: Boolean = false) {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        if (!XHStringUtil.isEmpty(packageName) && versionCode > 0) {
            XHLog.i("Application[Lc] ", "添加应用下载任务（%s : %s）", packageName, versionCode)
            postUpdateStatus(appUpdateTask, 1, 0.0)
            val taskEntity =
                object : TaskEntity("download_${packageName}_$versionCode") {
                    // When the queue runs this entry, its callback ignores start and progress.
                    // Success and failure both call notifyDAI so the next queued entry can run.
                    override fun onExecute(taskEntity: TaskEntity) {
                        downloadAndInstall(appUpdateTask, object : DownloadCallback{
                            override fun onStart(id: Int) {
                            }

                            override fun onProgress(id: Int, fileTotalSize: Double,
                                                    fileDownSize: Double, message: String?) {
                            }

                            override fun onSuccess(id: Int, message: String?, savePath: String) {
                                notifyDAI()
                            }

                            override fun onFailed(id: Int, code: Int, message: String?,
                                                  savePath: String) {
                                notifyDAI()
                            }

                        })
                    }
                }
            if (addFirst) {
                TaskPlugins.downloadApp().pushToHead(taskEntity)
            } else {
                TaskPlugins.downloadApp().push(taskEntity)
            }
        }
    }

    /**
     * Wraps the caller's callback. Each event first posts its own status (12 on start, 13 on
     * progress, 14 on success, 15 on failure) and then forwards to the callback. On success, the
     * callback is notified before updateApp starts the install.
     */
    fun downloadAndInstall(appUpdateTask: AppUpdateTask, callback: DownloadCallback?) {
        downloadApp(appUpdateTask, object : DownloadCallback {
            override fun onStart(id: Int) {
                postUpdateStatus(appUpdateTask, 12, 0.0)

                callback?.onStart(id)
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double,
                                    message: String?) {
                // Progress is scaled to 0–99, so 100 is only reached on success. For example, 50
                // of 200 units gives 50/200*99 = 24.75, which is posted as 24 after toInt.
                postUpdateStatus(appUpdateTask, 13,
                    fileDownSize / fileTotalSize * 99)
                callback?.onProgress(id, fileTotalSize, fileDownSize, message)
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                postUpdateStatus(appUpdateTask, 14, 100.0)

                callback?.onSuccess(id, message, savePath)
                // 安装
                AppUpdateManager.updateApp(appUpdateTask)
            }

            override fun onFailed(id: Int, code: Int, message: String?, savePath: String) {
                postUpdateStatus(appUpdateTask, 15, 0.0)
                callback?.onFailed(id, code, message, savePath)
            }

        })
    }

    /**
     * If processAppUpdateTask finds no update needed, no download starts and onSuccess is called
     * at once with id 1, using the message as savePath. Through downloadAndInstall this still
     * reaches updateApp, which checks the installed version itself.
     */
    private fun downloadApp(appUpdateTask: AppUpdateTask, callback: DownloadCallback?) {
        val task = processAppUpdateTask(appUpdateTask)
        task?.let {
            DownloadManager.downloadApp(task, callback)
        } ?: let {
            XHLog.i("Download[Lc] ", "当前已是最新版本")
            callback?.onSuccess(1, "当前已是最新版本", "当前已是最新版本")
        }
    }

    /**
     * Posts 23 first. If isTopApp reports the package in the foreground, it posts 25 and installs
     * nothing; otherwise the checks and the install run on the install thread.
     */
    fun updateApp(appUpdateTask: AppUpdateTask) {
        postUpdateStatus(appUpdateTask, 23, 0.0)
        val packageName = appUpdateTask.packageName
        if (isTopApp(packageName)) {
            XHLog.d("Application[Lc] ", "应用%s在前台，暂不安装", appUpdateTask.packageName)
            postUpdateStatus(appUpdateTask, 25, 0.0)
            return
        }

        ThreadPlugins.runInInstallThread(Runnable {
            val packageName = appUpdateTask.packageName
            val serverVersionCode = appUpdateTask.versionCode
            val downFilePath = appUpdateTask.savePath

            XHLog.i("Application[Lc] ", "------------------------------------------------------")
            var info = AppUtil.getPackageInfo(
                XhApplication.getInstance(), packageName)
            // If the installed copy already has exactly the server version, no install is needed
            // and status 101 at 100% is posted.
            if (info != null && info.versionCode == serverVersionCode) {
                XHLog.i("Application[Lc] ", "本地已安装相同%s版本, 不需要安装", serverVersionCode)
                postUpdateStatus(appUpdateTask, 101, 100.0)
            } else {
                XHLog.i("Application[Lc] ", "开始安装 %s", packageName)
                // Reads the package info from the downloaded archive at savePath; null means the
                // file could not be parsed.
                info =
                    AppUtil.getPackageArchiveInfo(XhApplication.getInstance(),
                        downFilePath)
                if (info != null) {
                    // 判断安装包版本是否一致
                    val versionInfo = ZStringUtil.format("(L/S : %d/%d) %s",
                        info.versionCode, serverVersionCode, packageName)
                    // Only an archive whose version equals the server version is installed. A true
                    // result means the install was only started and the final outcome is reported
                    // elsewhere; false uninstalls the current package and posts 24.
                    if (info.versionCode == serverVersionCode) {
                        XHLog.i("Application[Lc] ", "安装文件版本号匹配%s", versionInfo)
                        // app安装
                        if (AppUpdateManager.installApp(appUpdateTask)) {
                            XHLog.i("Download[Lc] ", "调用安装成功, 等待最终安装结果 %s", packageName)
                        } else {
                            XHLog.e("Application[Lc] ", "应用安装失败(%s), 尝试删除并重试安装", packageName)
                            AppUpdateManager.unInstallApp(packageName)
                            postUpdateStatus(appUpdateTask, 24, 0.0)
                        }
                    } else {
                        // Both a version mismatch and an unreadable archive show an error toast,
                        // delete the downloaded file and post 24.
                        val mismatchMsg = ZStringUtil.format("安装文件版本号不匹配%s", versionInfo)
                        XHLog.e("Application[Lc] ", mismatchMsg)
                        CustomToast.showErrorToast(mismatchMsg)
                        // 删除安装包
                        FileUtil.deleteFile(downFilePath)
                        postUpdateStatus(appUpdateTask, 24, 0.0)
                    }
                } else {
                    val errorMsg =
                        ZStringUtil.format("安装文件出错, 请检查文件是否正常!(%s/%s)",
                            packageName, serverVersionCode)
                    XHLog.e("Application[Lc] ", errorMsg)
                    CustomToast.showErrorToast(errorMsg)
                    // 删除安装包
                    FileUtil.deleteFile(downFilePath)
                    postUpdateStatus(appUpdateTask, 24, 0.0)
                }

                XHLog.i("Application[Lc] ", "------------------------------------------------------")
            }
        })
    }

    /**
     * Reads StatisticsKeep.log under external storage as JSON and compares its "packageName"
     * field. Any exception, such as a missing file, bad JSON or a missing key, gives false, so the
     * install goes ahead when the file cannot be read.
     */
    private fun isTopApp(packageName: String): Boolean {
        var result = false
        try {
            val statisticsKeepLog = "/zalnerex/keep/StatisticsKeep.log"
            val dir = Environment.getExternalStorageDirectory()
            val path = dir.absolutePath + statisticsKeepLog
            val jsonStr = FileReader(path).use { it.readText() }
            val jsonObject = JSONObject(jsonStr)
            result = packageName == jsonObject.getString("packageName")
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Returns false without acting when savePath or packageName is empty. installPosition 2
     * installs the package as a system app, which needs root; without root it returns false.
     */
    internal fun installApp(appUpdateTask: AppUpdateTask): Boolean {
        val downFilePath = appUpdateTask.savePath
        val packageName = appUpdateTask.packageName
        val serverVersionCode = appUpdateTask.versionCode

        if (XHStringUtil.isEmpty(downFilePath) || XHStringUtil.isEmpty(packageName)) {
            return false
        }

        // 更新应用
        XHLog.i("Application[Lc] ", "更新应用(%s) downFilePath(%s) ", packageName, downFilePath)

        if (appUpdateTask.installPosition == 2) {
            // 安装到系统
            val result: Boolean
            if (ZCommand.isRoot()) {
                postUpdateStatus(appUpdateTask, 21, 0.0)
                result = RootSysProcess.installSystemApp(downFilePath, packageName)
            } else {
                result = false
                XHLog.e("Application[Lc] ", "需要安装系统应用，但是设备未root", downFilePath, packageName)
            }
            return result
        } else {
            // 安装用户应用
            if (AppUtil.getAppVersionCode(XhApplication.getInstance(), packageName) >
                serverVersionCode) {
                BaseProcessorCompat.getInstance().unInstallApk(packageName)
                // 先显示版本回退信息
                postUpdateStatus(appUpdateTask, 25, 0.0)
                return true
            }
            // In the normal case, status 21 is posted and the method returns whatever installApk
            // reports.
            postUpdateStatus(appUpdateTask, 21, 0.0)
            return BaseProcessorCompat.getInstance().installApk(downFilePath)
        }
    }

    /**
     * Returns true when there is nothing to remove, either because the name is empty or because
     * there is no shortcut. System apps are removed through RootSysProcess and other apps through
     * BaseProcessorCompat, and the method returns what that call reports.
     */
    internal fun unInstallApp(packageName: String): Boolean {
        if (!XHStringUtil.isEmpty(packageName) &&
            ApplicationManager.getAppShortcut(packageName) != null
        ) {

            val result = if (ApplicationManager.isSystemApp(packageName)) {
                XHLog.i("Delete[Lc] ", "%s是系统应用, 执行命令 删除 apk文件", packageName)
                RootSysProcess.unInstallSystemApp(packageName)
            } else {
                XHLog.i("Delete[Lc] ", "删除应用 packageName(%s)", packageName)
                BaseProcessorCompat.getInstance().unInstallApk(packageName)
            }
            return result
        }
        return true
    }

    @JvmStatic
    fun notifyDAI() {
        if (DownloadManager.isDownloadIdle()) {
            TaskPlugins.downloadApp().notifyExecute()
        }
    }

    /**
     * A negative progress skips the UI post but still saves the status, which is how
     * preDownloadApp uses -1.0. Status 13 goes only to the UI, which keeps frequent progress ticks
     * out of storage. Saving happens later on the IO thread, and task.status is set there as well.
     */
    internal fun postUpdateStatus(appUpdateTask: AppUpdateTask, updateStatus: Int, progress: Double) {
        val packageName = appUpdateTask.packageName
        val versionCode = appUpdateTask.versionCode
        if (progress >= 0) {
            appProgressHandler.post(packageName, updateStatus, progress.toInt())
        }
        // 不存陡变信息
        if (updateStatus != 13) {
            ThreadPlugins.runInIoThread(Runnable {
                val appModel = ModelFactory.appModel
                appUpdateTask.status = updateStatus
                appModel.saveAppUpdateTask(appUpdateTask)

                // 只有远程推送的任务才记录
                if (appUpdateTask.isRemoteTask) {
                    var appUpdateStatus = appModel.getAppUpdateStatus(packageName, versionCode)
                    if (appUpdateStatus == null) {
                        appUpdateStatus = AppUpdateStatus()
                    }
                    appUpdateStatus.fromTask(appUpdateTask)
                    appModel.saveAppUpdateStatus(appUpdateStatus)

                    TaskPlugins.notifyUploadAppUpdateResult()
                }
            })
        }
    }

    /**
     * For callers that only know the package: the stored task's current versionCode moves to
     * oldVersionCode and is replaced by the given one before delegating. If no task is stored,
     * only the UI progress is posted and nothing is saved.
     */
    @JvmStatic
    fun postUpdateStatus(
        packageName: String, versionCode: Int,
        updateStatus: Int, progress: Double
    ) {
        val appUpdateTask = ModelFactory.appModel.getAppUpdateTask(packageName)
        if (appUpdateTask != null) {
            appUpdateTask.oldVersionCode = appUpdateTask.versionCode
            appUpdateTask.versionCode = versionCode
            postUpdateStatus(appUpdateTask, updateStatus, progress)
        } else {
            if (progress >= 0) {
                appProgressHandler.post(packageName, updateStatus, progress.toInt())
            }
        }
    }

    @JvmStatic
    fun getUpdateTask(packageName: String): AppUpdateTask? {
        return ModelFactory.appModel.getAppUpdateTask(packageName)
    }

    /**
     * On the IO thread, updates the stored installed-status record if one exists: the previous
     * version moves to oldVersionCode, and the new version, type, current time and uploadStatus 1
     * are set. The install-result upload is triggered even when no record exists.
     */
    @JvmStatic
    fun postInstallStatus(packageName: String, versionCode: Int, updateType: Int) {
        ThreadPlugins.runInIoThread(Runnable {
            val appModel = ModelFactory.appModel
            var appInfoStatus = appModel.getAppInstalledStatus(packageName)
            if (appInfoStatus != null) {
                appInfoStatus.oldVersionCode = appInfoStatus.versionCode
                appInfoStatus.versionCode = versionCode
                appInfoStatus.type = updateType
                appInfoStatus.changeAt = System.currentTimeMillis()
                appInfoStatus.uploadStatus = 1
                appModel.saveAppInstalledStatus(appInfoStatus)
            }
            TaskPlugins.notifyUploadAppInstallResult()
        })
    }

    /**
     * 检查 自服务 和 启动器 更新
     *
     * @return 继续后续操作
     */
    fun checkSelfOrLauncher(appName: String, packageName: String, versionCode: Int): Boolean {
        // Returns true only when the permission and user type allow it and the installed version
        // differs from versionCode.
        if (!Permission.checkPermission(Permission.AUTO_UPDATE_LAUNCHER)) {
            XHLog.i("Application[Lc] ", "跳过更新,客户端没有更新$appName 权限")
            return false
        }

        if (!LauncherUtil.isUserTypeMatched()) {
            return false
        }

        val appModel = ModelFactory.appModel
        // On a mismatch, the record gets uploadStatus 0 with both the old and new version set to
        // the target. On a match, a record not already at uploadStatus 3 is set to type 2 and
        // uploadStatus 1, saved and uploaded.
        if (AppUtil.getAppVersionCode(XhApplication.getInstance(), packageName) != versionCode) {
            XHLog.i("Application[Lc] ", "$appName 需要更新!")
            val appInfoUploadStatus = appModel.getAppInstalledStatus(packageName)
            appInfoUploadStatus.uploadStatus = 0
            appInfoUploadStatus.oldVersionCode = versionCode
            appInfoUploadStatus.versionCode = versionCode
            appModel.saveAppInstalledStatus(appInfoUploadStatus)
            return true
        } else {
            XHLog.i("Application[Lc] ", "$appName 版本相同不必更新！")
            val appInfoUploadStatus = appModel.getAppInstalledStatus(packageName)
            if (appInfoUploadStatus.uploadStatus != 3) {
                // 修正其状态导致的问题
                appInfoUploadStatus.versionCode = versionCode
                appInfoUploadStatus.type = 2
                appInfoUploadStatus.uploadStatus = 1
                appModel.saveAppInstalledStatus(appInfoUploadStatus)
                TaskPlugins.notifyUploadAppInstallResult()
            }
        }
        return false
    }

    /**
     * Downloads without installing. processAppUpdateTask inside downloadApp still posts 1 or 101
     * to the UI. The final status, 201 on success or 15 on failure, uses -1.0, so it is saved but
     * not shown as progress.
     */
    fun preDownloadApp(appUpdateTask: AppUpdateTask) {
        XHLog.i("Download[Lc] ", "开始应用预下载(${appUpdateTask.packageName} : ${appUpdateTask.versionCode})")
        downloadApp(appUpdateTask, object : DownloadCallback{
            override fun onStart(id: Int) {

            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double,
                                    message: String?) {
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                postUpdateStatus(appUpdateTask, 201, -1.0)
            }

            override fun onFailed(id: Int, code: Int, message: String?, savePath: String) {
                postUpdateStatus(appUpdateTask, 15, -1.0)
            }

        })
    }
}

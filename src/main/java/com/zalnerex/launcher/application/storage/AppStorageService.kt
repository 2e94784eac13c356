/*
 * Measures, in a background IntentService, how much storage each installed app uses and how much
 * of it can be cleaned, then caches the results and announces that the scan is done.
 * onHandleIntent uses the shared isLoading flag to skip a request while a scan runs, and
 * subscribes to the Rx chain that loader builds. That chain collects school IDs from numeric
 * directory names, reads the app list, and keeps installed apps other than the launcher's own
 * packages. It then rescans only the entries that need it. Before summing sizes, filterDir drops
 * any path already covered by a parent or wildcard path, using matchDir for the prefix test.
 */
package com.zalnerex.launcher.application.storage

import android.app.IntentService
import android.content.Intent

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.bury.ApplicationBury
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class AppStorageService : IntentService("AppStorageService") {

    companion object {
        const val TAG = "AppStorageService"

        /**
         * Set before a scan starts and cleared only in doFinally, so it spans the whole
         * asynchronous chain, not just this method call.
         */
        @JvmStatic
        var isLoading = false
    }

    /**
     * 正则话学校的ID
     */
    private val schoolIdSet = HashSet<String>()

    /**
     * 正则化用户ID
     */
    private val userIdSet = HashSet<String>()

    override fun onHandleIntent(intent: Intent?) {

        if (isLoading)
            return

        XHLog.i(TAG, "开始扫描应用存储情况...")

        isLoading = true

        // doFinally runs on completion or error, so the flag is always reset and StorageEvent is
        // always posted.
        loader().doFinally {
            isLoading = false
            EventBus.getDefault().post(StorageEvent())

            // 统计存储空间占用情况
            ApplicationBury.saveStorageUsage()

        }.subscribe(MyObserver<List<AppStorage>?>())

    }

    fun loader(): Observable<List<AppStorage>> {

        // The sets are instance fields, so they are emptied first to keep IDs from an earlier run
        // out of this scan.
        return Observable.fromCallable {

            // 清空数据
            schoolIdSet.clear()
            userIdSet.clear()

        }.subscribeOn(Schedulers.computation())
                .map {

                    // 加载学校ID
                    val list = File(FilePath.BASE_PATH).list()
                    // Names that fail toInt are skipped, including out-of-range numbers. Negative
                    // numbers are also skipped. For example, "12" is added, but "-3" and "abc" are
                    // not.
                    list?.forEach {
                        try {
                            val value = it.toInt()
                            if (value >= 0)
                                schoolIdSet.add(it)
                        } catch (e: NumberFormatException) {
                            // 忽略非数字命名的目录
                        }
                    }
                    // "0" and the session's school ID are always scanned, even if no matching
                    // directory exists.
                    schoolIdSet.add("0")
                    schoolIdSet.add("${SessionData.getSchoolId()}")

                }.observeOn(ThreadPlugins.ioScheduler())
                .map {
                    // Reading the app list happens on the IO scheduler. Later steps move to a new
                    // thread for the file-size work.
                    ModelFactory.appModel.appList
                }.observeOn(Schedulers.newThread())
                .map { appList ->

                    val result = ArrayList<AppStorage>()

                    appList.forEach {

                        // 排除自身
                        if (it.packageName == "com.zalnerex.launcher"
                                || it.packageName == "com.zalnerex.response_launcher_teacher"
                                || it.packageName == "com.zalnerex.xuehailauncher"
                                || it.packageName == "com.zalnerex.xuehailauncher_tea")
                            return@forEach

                        if (ApplicationManager.isAppInstalled(it.packageName)) {

                            // A cached entry is reused so that needReScan can decide from earlier
                            // results. Apps with no cache get a fresh AppStorage.
                            var appStorage = AppStorageCache.getAppStorage(it.packageName)

                            if (appStorage == null)
                                appStorage = AppStorage()

                            appStorage.appName = it.appName
                            appStorage.packageName = it.packageName

                            result.add(appStorage)
                        }
                    }

                    result

                }.flatMap {
                    Observable.fromIterable(it)
                }.filter {

                    // 只扫描需要重新扫描的应用
                    it.needReScan()
                }.map {

                    val start = System.currentTimeMillis()

                    XHLog.i(TAG, "开始扫描(${it.appName})存储情况...")

                    // 重置文件大小
                    it.resetSpace()

                    // 标记正在扫描文件大小
                    it.isSearching = true

                    // 加载可清理文件的配置
                    val cleanPathList = ClearConfigLoader.loadAndCopyConfig(it.packageName)

                    // 方向修正指定文件
                    filterDir(cleanPathList)

                    // 所有可清理的文件
                    for (entry in cleanPathList) {
                        // Entries that contain "*" are measured by wildcard lookup, and other
                        // entries by plain file length. Both are added to the running total.
                        if (entry.contains("*")) {
                            it.enableCleanSpace = it.enableCleanSpace + LauncherUtil.getWildcardFileLength(entry)
                        } else {
                            it.enableCleanSpace = it.enableCleanSpace + LauncherUtil.getFileLength(entry)
                        }
                    }

                    // 存放所有已使用的存储
                    val dataFileSet = java.util.HashSet<String>()

                    // 添加磁盘占用物理位置
                    schoolIdSet.forEach { schoolId ->
                        dataFileSet.addAll(setOf(
                                "${FilePath.BASE_PATH}/${schoolId}/databases/${it.packageName}",
                                "${FilePath.BASE_PATH}/${schoolId}/databases_sqlcrypt/${it.packageName}",
                                "${FilePath.BASE_PATH}/${schoolId}/filebases/${it.packageName}"
                        ))
                    }

                    // 添加清理文件
                    dataFileSet.addAll(cleanPathList)

                    // 方向修正指定文件
                    filterDir(dataFileSet)

                    // 所有已使用的文件
                    for (entry in dataFileSet) {
                        // The set holds three paths per school ID, plus every clean path, filtered
                        // again as a whole. With school IDs {"0","12"} it starts with six per-app
                        // paths, so usedSpace also counts the cleanable files.
                        if (entry.contains("*")) {
                            it.usedSpace = it.usedSpace + LauncherUtil.getWildcardFileLength(entry)
                        } else {
                            it.usedSpace = it.usedSpace + LauncherUtil.getFileLength(entry)
                        }
                    }

                    // 更新完成标记
                    it.isSearching = false

                    // 缓存结果
                    AppStorageCache.saveAppStorage(it)

                    // 计算耗时
                    val spend = System.currentTimeMillis() - start

                    XHLog.i(TAG, "(${it.appName})扫描完成! 耗时${spend}ms")

                    // toList gathers every rescanned entry into one list. Apps skipped by
                    // needReScan are not part of that list.
                    it
                }
                .toList().observeOn(ThreadPlugins.ioScheduler())
                .toObservable()
    }

    /**
     * 方向筛选所有可清理的文件，防止子目录被重复添加
     */
    private fun filterDir(usedPathSet: HashSet<String>) {

        // The loop runs over a copy so that entries can be removed from usedPathSet while it
        // iterates.
        val tempList = HashSet<String>(usedPathSet)

        tempList.forEach {
            val filterSet = HashSet<String>()
            for (entry in usedPathSet) {
                // For "/a" and "/a/b", "/a/b" is removed because its size is already counted under
                // "/a".
                if (it != entry && matchDir(it, entry))
                    filterSet.add(entry)
            }

            usedPathSet.removeAll(filterSet)
        }

    }

    /**
     * 看一个路径是否再同一个目录下
     */
    private fun matchDir(regexPath: String, filePath: String): Boolean {

        // 带有*号的目录表示只能同一个目录
        val input = if (regexPath.contains("*"))
            "^${regexPath}"
        else
            "^${regexPath.trimEnd('/')}/*"

        // This escapes dots and turns "*" into ".*". For example "/x/y.db" becomes "^/x/y\.db/.*",
        // which matches any path below it.
        val regex = input.replace(".", "\\.").replace("*", ".*")

        val pattern = Pattern.compile(regex)

        // find with a leading "^" makes this a prefix test. Text after the match is allowed.
        return pattern.matcher(filePath).find()
    }

}

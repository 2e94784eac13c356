/*
 * Routes download requests: app packages and fonts go to a lazily created BoxDownload, while plain
 * URL downloads, start and stop go to HttpDownload. Each app download keeps its package name in a
 * synchronized set from the moment it is submitted until its success or failure callback fires.
 * The size of that set decides whether another app download may begin. Caller callbacks are
 * optional and are passed on unchanged.
 */
package com.zalnerex.launcher.common.download

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.data.entity.AppUpdateTask
import com.zalnerex.launcher.common.util.font.FontManager
import com.zalnerex.provider.core.font.FontEntity
import com.zalnerex.service.file.FileServiceStatus
import java.util.Collections
import java.util.HashSet
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

object DownloadManager {
    /**
     * Created on first use under a lock, so callers arriving at the same time share one instance.
     */
    private val boxDownload: BoxDownload by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BoxDownload()
    }

    /**
     * Package names of app downloads still in flight. A name added twice is stored once, so the
     * first of two finishing downloads for one package already removes it.
     */
    private val APP_SET = Collections.synchronizedSet(HashSet<String>())

    /**
     * 下载App
     */
    @JvmStatic
    fun downloadApp(appUpdateTask: AppUpdateTask, callback: DownloadCallback?) {
        // Added before the request is handed off, so isDownloadIdle counts the download even
        // before onStart arrives.
        APP_SET.add(appUpdateTask.packageName)
        boxDownload.downloadDirectly(FileServiceStatus.DownRequest(appUpdateTask.downloadUrl, appUpdateTask.savePath).apply {
            setAppInfo(appUpdateTask.packageName, appUpdateTask.versionName, appUpdateTask.versionCode)
            md5 = appUpdateTask.md5
        }, object : DownloadCallback {
            override fun onStart(id: Int) {
                callback?.onStart(id)
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, json: String?) {
                callback?.onProgress(id, fileTotalSize, fileDownSize, json)
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                // Success and failure both remove the name, so a finished task stops blocking
                // isDownloadIdle. If neither callback fires, the name stays in the set.
                APP_SET.remove(appUpdateTask.packageName)
                callback?.onSuccess(id, message, savePath)
            }

            override fun onFailed(id: Int, errorCode: Int, message: String?, savePath: String) {
                APP_SET.remove(appUpdateTask.packageName)
                callback?.onFailed(id, errorCode, message, savePath)
            }
        })
    }

    /**
     * 下载字体
     */
    @JvmStatic
    fun downloadFont(fontEntity: FontEntity, callback: DownloadCallback?) {
        // The save path comes from FontManager. Fonts never enter APP_SET, so they do not affect
        // isDownloadIdle.
        boxDownload.downloadDirectly(FileServiceStatus.DownRequest(fontEntity.fontUri, FontManager.getFontPath(fontEntity)).apply {
            md5 = fontEntity.md5
        }, callback)
    }

    /**
     * 直接使用OkHttp下载文件
     */
    @JvmStatic
    fun download(url: String, savePath: String, md5: String? = null, callback: DownloadCallback?) {
        // Bypasses BoxDownload, so HttpDownload's running flag and its duplicate-URL check apply.
        HttpDownload.downloadByHttp(url, savePath, md5, callback)
    }

    /**
     * 启动下载助手
     */
    @JvmStatic
    fun start() {
        HttpDownload.start()
    }

    /**
     * 停止所有下载助手
     */
    @JvmStatic
    fun stopAll() {
        HttpDownload.stopAll()
    }

    /**
     * 是否可继续app下载任务
     */
    @JvmStatic
    fun isDownloadIdle(): Boolean {
        XHLog.d(LOG_TAG, "isDownloadIdle : ${APP_SET.size}")
        // An app download may start while fewer than two are pending: a size of 0 or 1 gives true,
        // and 2 gives false.
        return APP_SET.size < 2
    }

    /**
     * 是否正在从FileService下载app
     */
    @JvmStatic
    fun isDownloadAppFromBox(packageName: String): Boolean {
        // Answered by BoxDownload alone; APP_SET is not consulted.
        return boxDownload.isDownloadAppFromBox(packageName)
    }
}

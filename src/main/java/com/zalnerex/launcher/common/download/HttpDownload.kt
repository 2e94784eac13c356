/*
 * Downloads files over HTTP through XHDownloadOkHttpProxy and tracks each active request in
 * URL_MAP, keyed by URL. The map lets the code refuse a second request for the same URL and cancel
 * every request at once. downloadByHttp first checks the running flag, then the map, then whether
 * a file with a matching md5 already exists. Only then does it build a proxy whose library
 * callbacks become DownloadCallback events. Those events are reposted through
 * ThreadPlugins.runInDownloadThread, and a success is verified against the md5 first. stopAll
 * clears the running flag, so later requests fail until start is called again.
 */
package com.zalnerex.launcher.common.download

import android.text.TextUtils
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.util.XHFileUtil
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.widget.CustomToast
import com.zaze.utils.FileUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object HttpDownload {
    @JvmStatic
    val URL_MAP = ConcurrentHashMap<String, XHDownloadOkHttpProxy>()
    /**
     * Switched by start and stopAll; read under the object lock through isRunning.
     */
    private var running = true

    /**
     * 通过http直接下载文件
     */
    @Synchronized
    fun downloadByHttp(url: String, savePath: String, md5: String?, callback: DownloadCallback?) {
        if (!isRunning()) {
            XHLog.w(LOG_TAG, "当前下载已关闭，请调用start()启动下载")
            // Rejected calls report EXECUTE_ERROR as both the id and the error code.
            callback?.onFailed(EXECUTE_ERROR, EXECUTE_ERROR, "", savePath)
            return
        }

        XHLog.i(LOG_TAG, "准备下载 url=$url; savePath=$savePath; md5=$md5")
        // This check and the later addDownloadTask run under the same lock, so two concurrent
        // calls for one URL cannot both start a request.
        if (URL_MAP.keys.contains(url)) {
            XHLog.w(LOG_TAG, "已经在下载中: $url")
            callback?.onFailed(EXECUTE_ERROR, EXECUTE_ERROR, "已经在下载中", savePath)
            return
        }

        XHLog.i(LOG_TAG, "检测是否已下载 url=$url; savePath=$savePath;")
        // An existing file is reported as a success with id 1 and no network request. With no md5
        // given, any file already at savePath counts as done.
        if (FileUtil.exists(savePath) && checkDownloadFile(savePath, md5)) {
            XHLog.i(LOG_TAG, "下载文件已存在: $savePath")
            callback?.onSuccess(1, "", savePath)
            return
        }

        XHLog.i(LOG_TAG, "开始下载 : $url")
        // downloadByOkHttp has already issued the request by the time the proxy is stored in the
        // map.
        addDownloadTask(url, downloadByOkHttp(url, savePath, object : DownloadCallback {
            override fun onStart(id: Int) {
                ThreadPlugins.runInDownloadThread { callback?.onStart(id) }
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, json: String?) {
                ThreadPlugins.runInDownloadThread { callback?.onProgress(id, fileTotalSize, fileDownSize, json) }
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                // The URL is removed before the md5 check, so the same URL can be requested again
                // while verification is still running.
                removeDownloadTask(url)
                ThreadPlugins.runInDownloadThread {
                    // If the file fails the md5 check, the success becomes a failure with code
                    // 400, and an error toast is shown.
                    if (checkDownloadFile(savePath, md5)) {
                        XHLog.i(LOG_TAG, "下载完成 url=%s; savePath=%s;", url, savePath)
                        callback?.onSuccess(id, message, savePath)
                    } else {
                        XHLog.e(LOG_TAG, "md5校验失败(%s) url=%s; savePath=%s;", message, url, savePath)
                        CustomToast.showErrorToast(R.string.tip_md5_error)
                        callback?.onFailed(id, 400, "md5校验失败", savePath)
                    }
                }
            }

            override fun onFailed(id: Int, errorCode: Int, message: String?, savePath: String) {
                removeDownloadTask(url)
                ThreadPlugins.runInDownloadThread {
                    XHLog.e(LOG_TAG, "下载失败(%s) url=%s; savePath=%s;", message, url, savePath)
                    callback?.onFailed(id, errorCode, message, savePath)
                }
            }
        }))
    }

    /**
     * @param url      下载url
     * @param savePath 保存路径
     */
    private fun downloadByOkHttp(url: String, savePath: String, callback: DownloadCallback?): XHDownloadOkHttpProxy {
        // Retry on failure is turned off, so each failure reaches the callback.
        return XHDownloadOkHttpProxy.createOkHttp()
                .setUrl(url)
                .setDownloadAgainWhenFail(false)
                .setSavePath(savePath)
                .setCallback(object : XHRequestCallBack.XHDownloadCallBack() {
                    override fun onProgress(requestId: Int, total: Double, now: Double, jsonParam: String?) {
                        super.onProgress(requestId, total, now, jsonParam)
                        // A progress report with now equal to 0.0 is passed on as onStart; every
                        // other report is passed on as onProgress.
                        if (now == 0.0) {
                            callback?.onStart(requestId)
                        } else {
                            callback?.onProgress(requestId, total, now, jsonParam)
                        }
                    }

                    override fun failed(errorCode: Int, failedMessage: String?) {
                        XHLog.d(LOG_TAG, "downloadByOkHttp failed: $url)")
                        // The callback gets EXECUTE_ERROR as its id on both failure and success,
                        // not the request id.
                        callback?.onFailed(EXECUTE_ERROR, errorCode, failedMessage, savePath)
                    }

                    override fun success(resultMessage: String?) {
                        XHLog.d(LOG_TAG, "downloadByOkHttp success: $url)")
                        callback?.onSuccess(EXECUTE_ERROR, resultMessage, savePath)
                    }
                }).request()
    }

    /**
     * 校验下载文件
     */
    internal fun checkDownloadFile(savePath: String, md5: String?): Boolean {
        // A null or empty md5 returns true without reading the file.
        if (TextUtils.isEmpty(md5)) {
            XHLog.i(LOG_TAG, "没有给定md5, 不校验下载文件")
            return true
        }

        if (TextUtils.isEmpty(savePath)) {
            XHLog.e(LOG_TAG, "找不到保存路径记录，更新失败")
            return false
        }

        var checkResult = false
        val updateFile = File(savePath)
        if (updateFile.exists()) {
            val apkFileMd5 = XHFileUtil.getFileMD5ToString(updateFile)
            // The comparison ignores case, so an expected "A1B2" matches a computed "a1b2".
            if (md5.equals(apkFileMd5, ignoreCase = true)) {
                checkResult = true
                XHLog.i(LOG_TAG, "下载文件md5校验成功(%s)", savePath)
            } else {
                XHLog.e(LOG_TAG, "下载文件md5校验失败(L/S)(%s/%s)", apkFileMd5, md5)
            }
        } else {
            XHLog.e(LOG_TAG, "找不到下载文件，更新失败")
        }
        return checkResult
    }

    @Synchronized
    @JvmStatic
    fun start() {
        running = true
    }

    @Synchronized
    @JvmStatic
    fun isRunning() = running

    /**
     * 是否可继续下载任务
     */
    fun isDownloadIdle(): Boolean {
        XHLog.d(LOG_TAG, "isDownloadIdle : ${URL_MAP.size}")
        for (url in URL_MAP.keys) {
            XHLog.d(LOG_TAG, "isDownloadIdle : $url")
        }
        // Uses the same threshold as DownloadManager: 0 or 1 active URLs count as idle.
        return URL_MAP.size < 2
    }

    /**
     * Writing by URL replaces any proxy already stored for that URL.
     */
    fun addDownloadTask(url: String, proxy: XHDownloadOkHttpProxy) {
        XHLog.d(LOG_TAG, "addDownloadTask : $url")
        URL_MAP[url] = proxy
    }

    @Synchronized
    fun removeDownloadTask(url: String) {
        XHLog.d(LOG_TAG, "removeDownloadTask : $url")
        URL_MAP.remove(url)
    }

    @Synchronized
    @JvmStatic
    fun stopAll() {
        // Cleared first, so any downloadByHttp call made after this method returns fails
        // immediately.
        running = false
        for (proxy in URL_MAP.values) {
            // Each cancel has its own try, so one exception does not stop the remaining proxies
            // from being cancelled.
            try {
                val request = proxy.baseRequest
                XHLog.d(LOG_TAG, "stop download: ${request.url}")
                proxy.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The map is emptied even if some cancels threw, so isDownloadIdle reports idle
        // afterwards.
        URL_MAP.clear()
    }

    internal fun isExecuteError(errorCode: Int) = (errorCode == EXECUTE_ERROR)

    /**
     * Serves both as an error code and as the placeholder id in callbacks.
     */
    const val EXECUTE_ERROR = -1
}

/*
 * Downloads a file through the box service or through the retrying HTTP downloader of
 * AutoRetryDownload, and sends each outcome to a DownloadCallback on the download thread.
 * downloadDirectly first checks for a stopped downloader, a url already in progress and an
 * existing file with a matching md5. It then asks BoxServer to fetch the file, and if that fails
 * it falls back to the retrying download. The other download method asks BoxServer to resolve the
 * url and ends in downloadFromBox whatever the answer. It may swap in a box url and keep the
 * original in URL_MAP for retries, while APP_SET tracks packages being fetched from the box.
 */
package com.zalnerex.launcher.common.download

import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.regular.RegularProcessor
import com.zalnerex.service.box.BoxServer
import com.zalnerex.service.file.FileServiceCallback
import com.zalnerex.service.file.FileServiceStatus
import com.zaze.utils.FileUtil
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * 盒子下载
 **/
class BoxDownload : AutoRetryDownload() {

    /**
     * 直接调用盒子下载，失败后尝试外网下载
     */
    fun downloadDirectly(
            bean: FileServiceStatus.DownRequest, callback: DownloadCallback?
    ) {
        val savePath = bean.savePath
        val url = bean.url
        val apkPackage = bean.apkPackage
        // The flag is cleared on the request before it is handed to BoxServer.
        bean.isAutoRetry = false
        // If the downloader is stopped, this fails at once with id HttpDownload.EXECUTE_ERROR and an
        // empty message, so the callback still gets a result.
        if (!HttpDownload.isRunning()) {
            XHLog.w("Download[Lc] ", "当前下载已关闭，请调用start()启动下载")
            callback?.onFailed(HttpDownload.EXECUTE_ERROR, HttpDownload.EXECUTE_ERROR, "", savePath)
            return
        }
        XHLog.i("Download[Lc] ", "准备下载 url=$url; savePath=$savePath")
        // A url already registered in HttpDownload.URL_MAP counts as in progress, so a second call
        // fails with "已经在下载中" instead of starting a parallel download.
        if (HttpDownload.URL_MAP.keys.contains(url)) {
            XHLog.w("Download[Lc] ", "已经在下载中: $url")
            callback?.onFailed(HttpDownload.EXECUTE_ERROR, HttpDownload.EXECUTE_ERROR, "已经在下载中", savePath)
            return
        }
        // An existing file is reported as done only when checkDownloadFile accepts it against
        // bean.md5; otherwise control falls through to a fresh download.
        if (FileUtil.exists(savePath)) {
            if (HttpDownload.checkDownloadFile(savePath, bean.md5)) {
                XHLog.i("Download[Lc] ", "下载文件已存在: $savePath")
                // Id 1 marks a file that was already present, while the box success path below
                // reports id -1.
                callback?.onSuccess(1, "", savePath)
                return
            }
        }

        BoxServer.getInstance().download(bean, object : FileServiceCallback.Download() {
            // Registering the proxy under url lets the duplicate check above see this download;
            // the package is kept in APP_SET only when the data comes from the box.
            override fun beforeStart(isFromBox: Boolean, downloadProxy: XHDownloadOkHttpProxy?) {
                if (downloadProxy != null) {
                    HttpDownload.addDownloadTask(url, downloadProxy)
                }
                if (isFromBox) {
                    addPackage(apkPackage)
                } else {
                    removePackage(apkPackage)
                }
            }

            // When the box fails, the task is unregistered and the same url, savePath and md5 go
            // to the retrying downloader; the box's code and msg are not passed on.
            override fun failed(code: Int, msg: String?) {
                HttpDownload.removeDownloadTask(url)
                removePackage(apkPackage)
                download(url, savePath, bean.md5, object : AutoRetryDownload.RetryDownloadCallback {
                    // The package is dropped from APP_SET before the Boolean answer goes back to
                    // AutoRetryDownload.
                    override fun onRetry(id: Int, url: String, savePath: String): Boolean {
                        removePackage(apkPackage)
                        return false
                    }

                    override fun onStart(id: Int) {
                        // Each relay posts to ThreadPlugins.runInDownloadThread, so the caller's
                        // DownloadCallback runs on the download thread.
                        ThreadPlugins.runInDownloadThread(
                                Runnable {
                                    callback?.onStart(id)
                                }
                        )
                    }

                    override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, jsonParam: String?) {
                        ThreadPlugins.runInDownloadThread(
                                Runnable {
                                    callback?.onProgress(id, fileTotalSize, fileDownSize, jsonParam)
                                }
                        )
                    }

                    override fun onSuccess(id: Int, path: String?, savePath: String) {
                        removePackage(apkPackage)
                        ThreadPlugins.runInDownloadThread(
                                Runnable {
                                    callback?.onSuccess(id, path, savePath)
                                }
                        )
                    }

                    override fun onFailed(id: Int, code: Int, msg: String?, savePath: String) {
                        removePackage(apkPackage)
                        ThreadPlugins.runInDownloadThread(
                                Runnable {
                                    callback?.onFailed(id, code, msg, savePath)
                                }
                        )
                    }
                })
            }

            // A box success unregisters the task and clears the package before reporting id -1.
            override fun success(path: String?) {
                HttpDownload.removeDownloadTask(url)
                removePackage(apkPackage)
                ThreadPlugins.runInDownloadThread(
                        Runnable {
                            callback?.onSuccess(-1, path, savePath)
                        }
                )
            }

            // A progress event with now == 0.0 becomes onStart; for example (total 100, now 0)
            // calls onStart(id) and (100, 40) calls onProgress.
            override fun onProgress(id: Int, total: Double, now: Double, jsonParam: String?) {
                ThreadPlugins.runInDownloadThread(
                        Runnable {
                            if (now == 0.0) {
                                callback?.onStart(id)
                            } else {
                                callback?.onProgress(id, total, now, jsonParam)
                            }
                        }
                )
            }
        })
    }

    /**
     * Asks BoxServer to resolve bean's url. Only localDownload, given an IP-style url, swaps
     * bean.url to the box url, records box url to original url in URL_MAP and marks the package.
     * Every branch then calls downloadFromBox.
     */
    fun download(
            bean: FileServiceStatus.TransformRequest, savePath: String,
            callback: DownloadCallback?
    ) {
        BoxServer.getInstance().requestDownloadUrl(bean,
                object : FileServiceCallback.Transform() {
                    override fun onError(errorCode: Int, errorMessage: String?) {
                        XHLog.e("Download[Lc] ", "获取盒子url失败: " + bean.url)
                        downloadFromBox(bean, savePath, callback)
                    }

                    override fun onWaiting(data: FileServiceStatus.TransformResponse) {
                        XHLog.w("Download[Lc] ", "需要等待 : " + bean.url)
                        downloadFromBox(bean, savePath, callback)
                    }

                    override fun remoteDownload(data: FileServiceStatus.TransformResponse) {
                        XHLog.i("Download[Lc] ", "盒子服务建议从外网下载" + bean.url)
                        downloadFromBox(bean, savePath, callback)
                    }

                    override fun localDownload(data: FileServiceStatus.TransformResponse) {
                        XHLog.i("Download[Lc] ", "需要等待 : " + bean.url)
                        // If data.url is null or does not match an IP, bean.url keeps its original
                        // value and no mapping is saved.
                        data.url?.let { url ->
                            if (isBoxUrl(url)) {
                                //保存原始地址
                                saveOriginalUrl(url, bean.url)
                                bean.url = url
                                bean.apkPackage?.run { APP_SET.add(this) }
                            }
                        }

                        downloadFromBox(bean, savePath, callback)
                    }
                })
    }

    /**
     * Runs the retrying download on bean.url, which may be the box url. Success and failure both
     * clear the package and the URL_MAP entry for that url, so a mapping lasts only as long as its
     * download.
     */
    private fun downloadFromBox(
            bean: FileServiceStatus.TransformRequest, savePath: String,
            callback: DownloadCallback?
    ) {
        val url = bean.url
        val md5 = bean.md5
        val apkPackage = bean.apkPackage
        download(url, savePath, md5, object : AutoRetryDownload.RetryDownloadCallback {
            override fun onRetry(id: Int, url: String, savePath: String): Boolean {
                removePackage(apkPackage)
                return false
            }

            override fun onStart(id: Int) {
                ThreadPlugins.runInDownloadThread(
                        Runnable {
                            callback?.onStart(id)
                        }
                )
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, jsonParam: String?) {
                ThreadPlugins.runInDownloadThread(
                        Runnable {
                            callback?.onProgress(id, fileTotalSize, fileDownSize, jsonParam)
                        }
                )
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                removePackage(apkPackage)
                removeOriginalUrl(url)
                ThreadPlugins.runInDownloadThread(
                        Runnable {
                            callback?.onSuccess(id, message, savePath)
                        }
                )
            }

            override fun onFailed(id: Int, code: Int, message: String?, savePath: String) {
                removePackage(apkPackage)
                removeOriginalUrl(url)
                ThreadPlugins.runInDownloadThread(
                        Runnable {
                            callback?.onFailed(id, code, message, savePath)
                        }
                )
            }

        })
    }

    /**
     * The retry address is built from the original url when one is mapped, and from url itself
     * otherwise.
     */
    override fun getRetryDownloadUrl(url: String): String {
        return "http://files.example/XHFileServer/file/stream?url=${getOriginalUrl(url)}"
    }

    /**
     * @return `true`:是或盒子的下载地址; `false`:不是盒子的下载地址
     */
    fun isBoxUrl(url: String): Boolean {
        // A url counts as a box url exactly when RegularProcessor.matchIp reports a match; both
        // results are logged.
        return if (RegularProcessor.matchIp(url).isMatched) {
            XHLog.i("Download[Lc] ", "从盒子下载 %s", url)
            true
        } else {
            XHLog.w("Download[Lc] ", "未从盒子下载 ：$url")
            false
        }
    }

    /**
     * A null packageName is ignored, and a duplicate add leaves the set unchanged.
     */
    fun addPackage(packageName: String?) {
        packageName?.run { APP_SET.add(this) }
    }

    fun removePackage(packageName: String?) {
        packageName?.run { APP_SET.remove(this) }
    }

    /**
     * This is true while a package is marked as coming from the box, from beforeStart or
     * localDownload until its download ends.
     */
    fun isDownloadAppFromBox(packageName: String): Boolean {
        return APP_SET.contains(packageName)
    }

    /**
     * 获取原始地址
     */
    private fun getOriginalUrl(url: String):String{
        // An unmapped url maps to itself, so retries of ordinary urls keep the same address.
        return URL_MAP[url] ?: url
    }

    /**
     * 保存原始地址
     */
    private fun saveOriginalUrl(url: String, original: String){
        // Keyed by the box url, so a later save for the same box url replaces the earlier
        // original.
        URL_MAP[url] = original
    }

    /**
     * 移除地址映射
     */
    private fun removeOriginalUrl(url: String) {
        URL_MAP.remove(url)
    }

    companion object {
        /**
         * Shared by all BoxDownload instances; the synchronized wrappers serialize single calls
         * made from different callback threads.
         */
        private val URL_MAP = Collections.synchronizedMap(HashMap<String, String>())
        private val APP_SET = Collections.synchronizedSet(HashSet<String>())
    }
}

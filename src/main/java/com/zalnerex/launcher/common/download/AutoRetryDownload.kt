/*
 * Wraps an HTTP download so that one failure can trigger a second attempt through a service
 * address formed by prefixing the original URL. Start, progress and success events pass straight
 * to the caller's callback. On failure, the callback's onRetry may take over the retry; otherwise
 * a second download starts with the same callback.
 */
package com.zalnerex.launcher.common.download

import com.xh.xhcore.common.util.XHLog

open class AutoRetryDownload {
    /**
     * 下载失败时，调用接口的方式再次尝试下载
     * @param  url         下载地址
     * @param  savePath    下载文件保存地址
     */
    open fun download( url: String,  savePath: String,
                     md5: String? = null,
                     callback: RetryDownloadCallback?) {
        HttpDownload.downloadByHttp(url, savePath, md5, object : DownloadCallback {
            override fun onStart(id: Int) {
                callback?.onStart(id)
            }

            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, jsonParam: String?) {
                callback?.onProgress(id, fileTotalSize, fileDownSize, jsonParam)
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                callback?.onSuccess(id, message, savePath)
            }

            override fun onFailed(id: Int, errorCode: Int, errorMsg: String?, savePath: String) {
                // Retry only when HttpDownload does not class the error as an execution error and
                // the URL doesn't already carry the prefix; the second check stops a retried
                // download from retrying again.
                if (needRetryDownload(url, errorCode)) {
                    XHLog.w("Download[Lc] ", "下载失败(%s),尝试调用接口方式下载 url = %s, ", errorMsg, url)
                    // A null callback, or onRetry returning false, falls back to the built-in
                    // second download.
                    if (callback?.onRetry(id, getRetryDownloadUrl(url), savePath) != true) {
                        // The caller's callback is passed directly, so a failed retry reaches
                        // onFailed without another attempt.
                        HttpDownload.downloadByHttp(getRetryDownloadUrl(url), savePath, md5, callback)
                    }
                } else {
                    callback?.onFailed(id, errorCode, errorMsg, savePath)
                }
            }
        })
    }

    /**
     * 是否需要调用接口重新尝试下载
     */
    private fun needRetryDownload(downloadUrl: String, errorCode: Int): Boolean {
        return (
                !HttpDownload.isExecuteError(errorCode)
                        && !downloadUrl.contains(RETRY_URL)
                )
    }

    /**
     * The default joins the prefix and url as they are, without encoding url.
     */
    open fun getRetryDownloadUrl(url: String): String {
        return RETRY_URL + url
    }

    interface RetryDownloadCallback : DownloadCallback {
        /**
         * 尝试采用其它方式下载
         * 采用其它方式进行下载，如:调用接口获取流解析地址
         * @return 是否尝试了其它方式下载
         */
        fun onRetry( id: Int,  url: String,  savePath: String): Boolean
    }

    companion object {
        /**
         * 调用接口获取流解析地址
         */
        const val RETRY_URL = "http://downloads.example/XHFileServer/file/stream?url="
    }
}

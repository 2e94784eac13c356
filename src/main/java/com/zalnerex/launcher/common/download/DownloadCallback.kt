/*
 * Receives a download's start, its progress as total and downloaded sizes, then its success or
 * failure with savePath.
 */
package com.zalnerex.launcher.common.download

interface DownloadCallback {
    fun onStart(id: Int)
    fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, jsonParam: String?)
    fun onSuccess(id: Int, message: String?, savePath: String)
    fun onFailed(id: Int, code: Int, message: String?, savePath: String)
}

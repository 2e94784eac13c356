/*
 * Uploads a local log file by one of two routes, each gated by the AUTO_UPLOAD_LOG permission. The
 * first route reads the file as UTF-8 text and posts it as JSON to a crash-log endpoint built from
 * session data. The second route hands the file to UploadHelper, then reports the returned URL to
 * a big-data endpoint through reportToBigData. Each route deletes the local file only on a
 * successful response. Each route forwards its outcome to an optional caller callback. In the
 * second route, the caller's completion is taken from the report request rather than from the
 * upload.
 */
package com.zalnerex.launcher.log

import com.xh.xhcore.common.http.XHMicroServer
import com.xh.xhcore.common.util.XHFileUtil
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LRequestBody
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.launcher.common.http.UploadHelper
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import org.json.JSONObject

object LogUpload {

    /**
     * 上传日志文件到Kibana
     */
    fun uploadLogByBytes(packageName: String, description: String, filePath: String, type: Int, callback: ZCallback<String>? = null) {
        // Without the permission, the caller gets onError with code -1 and then onCompleted, and
        // the file is neither read nor sent.
        if (!Permission.checkPermission(Permission.AUTO_UPLOAD_LOG)) {
            XHLog.w("Log[Lc] ", "拒绝客户端日志上传操作,没有权限!(${filePath})")
            callback?.apply {
                onError(-1, "拒绝客户端日志上传操作,没有权限!(${filePath})")
                onCompleted()
            }
            return
        }
        // 上传本地日志到kibana
        XHLog.i("Log[Lc] ", "上传本地日志到kibana")
        val jsonObject = JSONObject()
        // A failure reading the file or filling fields is printed and passed to the caller, and
        // nothing is posted.
        try {
            // The whole file is loaded into one string, so the request body grows with the log's
            // size.
            jsonObject.put("logContent", XHFileUtil.readFile2String(filePath, "utf-8"))
            jsonObject.put("description", description)
            jsonObject.put("packageName", packageName)
            jsonObject.put("type", type)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.apply {
                onError(-1, "读取日志失败(${filePath})")
                onCompleted()
            }
            return
        }
        // The three %s slots are filled in order by the base URL, the user id and the device id
        // from getDeviceId_2.
        val postUrl = ZStringUtil.format("%s/api/v1/users/%s/devices/%s/logs/crash", SessionData.getHttpUrl(), SessionData.getUserId(), BaseApplication.getInstance().getDeviceId_2())
        RequestHelper.requestWithRestful(LRequest.Builder()
            .url(postUrl)
            .post(LRequestBody.create(jsonObject))
            .saveError(false)
            .build(), object : ZCallback<String>() {
            // Failure only logs and forwards the error, so the file stays on disk.
            override fun onError(errorCode: Int, errorMsg: String?) {
                XHLog.e("Log[Lc] ", "上传日志到kibana失败(%s)(%s)", filePath, errorMsg)
                callback?.apply { onError(errorCode, errorMsg) }
            }

            // The file is deleted here, before the result reaches onNext. The return value is the
            // caller's preNext result, or null when no callback was given.
            override fun preNext(result: String?): String? {
                XHLog.i("Log[Lc] ", "上传日志到kibana成功,删除日志(%s)", filePath)
                XHFileUtil.deleteFile(filePath)
                return callback?.preNext(result)
            }

            override fun onNext(result: String?) {
                callback?.apply { onNext(result) }
            }

            override fun onCompleted() {
                callback?.apply { onCompleted() }
            }
        })
    }


    /**
     * 上传日志文件到大数据云
     */
    fun uploadToBigData(filePath: String, logType: Int, callback: ZCallback<String>?) {
        // This is the same permission gate and the same -1 error plus onCompleted as in
        // uploadLogByBytes.
        if (!Permission.checkPermission(Permission.AUTO_UPLOAD_LOG)) {
            XHLog.w("Log[Lc] ", "拒绝客户端日志上传操作,没有权限!(${filePath})")
            callback?.apply {
                onError(-1, "拒绝客户端日志上传操作,没有权限!(${filePath})")
                onCompleted()
            }
            return
        }
        UploadHelper.uploadBury(filePath, object : ZCallback<String>() {
            // This is set once the report request starts, so that this callback's onCompleted
            // stays silent. The caller then gets onCompleted from reportToBigData instead, rather
            // than receiving it twice.
            private var reporting = false

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                callback?.apply { onError(errorCode, errorMsg) }
            }

            override fun onNext(result: String?) {
                // A null URL sends onError -1 to the caller, and reporting stays false, so a later
                // onCompleted here is still forwarded.
                result?.let {
                    reporting = true
                    reportToBigData(filePath, logType, it, callback)
                } ?: callback?.onError(-1, "未返回可用的URL")
            }

            override fun onCompleted() {
                if (!reporting) {
                    callback?.apply { onCompleted() }
                }
            }
        }
        )
    }


    // 发送上传成功的日志信息
    private fun reportToBigData(filePath: String, logType: Int, url: String, callback: ZCallback<String>?) {
        val params = HashMap<String, String>()
        // The log type travels as the query parameter "flag"; for example, logType 2 becomes
        // flag=2.
        params["flag"] = logType.toString()
        RequestHelper.requestWithRestful(LRequest.Builder()
            .url(ZStringUtil.format("%s/api/v1/xueqing/upload/homework/", SessionData.getBigDataUrl()), params)
            .post(LRequestBody.create(JsonUtil.toJsonArray(arrayOf(url))))
            .saveError(false)
            .build(), object : ZCallback<String>() {

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                callback?.apply { onError(errorCode, errorMsg) }
                XHLog.w("Log[Lc] ", "上传本地日志到大数据失败！")
                // After forwarding the error, this also calls XHMicroServer.getNextIp with a fixed
                // code.
                XHMicroServer.getInstance().getNextIp("SB103019")
            }

            override fun onNext(result: String?) {
                // The file is removed only after the report succeeds, so a failed report keeps it
                // even though the upload itself worked.
                FileUtil.deleteFile(filePath)
                XHLog.i("Log[Lc] ", "上传本地日志到大数据成功！")
                callback?.apply { onNext(result) }
            }

            override fun onCompleted() {
                callback?.apply { onCompleted() }
            }
        })
    }
}

/*
 * Builds the network calls for device sign-off. Accessory info is requested by device model, the
 * form is posted as raw JSON, and status is queried by user and device id, all through request
 * helpers inherited from BaseRemoteDataSource. The rarely used word file is downloaded through
 * DownloadManager. Its change time comes from a HEAD request to the same URL, and a worker thread
 * waits on a latch until the callback fires.
 */
package com.zalnerex.launcher.user.signature

import android.os.Build
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.source.SignatureDataSource
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.http.LCall
import com.zalnerex.launcher.common.http.LRequest
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import okhttp3.Response

class SignatureRemoteDataSource : BaseRemoteDataSource(), SignatureDataSource.Remote {
    override fun reqFittingsInfos(callback: ZCallback<String>) {
        val map = HashMap<String, String>()
        map["model"] = Build.MODEL
        requestGetFul(
            "/api/v1/admin/platform/getAccessory", map, callback
        )
    }

    override fun uploadSignatureForm(json: String, callback: ZCallback<String>) {
        requestPostFul(
            "/api/v1/admin/platform/signForDevice", json, callback
        )
    }

    override fun reqSignatureState(): Observable<LResponse> {
        val map = HashMap<String, String>()
        map["userId"] = "${SessionData.getUserId()}"
        map["deviceId"] = BaseApplication.getInstance().deviceId_2
        return requestGetFulSync(
            "/api/v1/admin/platform/getSignInStatus", map
        )
    }

    override fun downloadRarelyWordFile(savePath: String, downloadCallback: DownloadCallback) {
        // Same URL as in getRarelyWordsChangeTime, so the change time reported there refers to
        // this file; the two strings must change together.
        val fileURL = "${Configuration.storageUrl}/CA106002/launcher/${Configuration.environmentMode}/RarelyWord.txt"
        XHLog.i("Http[Lc] ", "获取生僻字文件变更时间$fileURL")

        DownloadManager.download(fileURL, savePath, null, downloadCallback)
    }

    override fun getRarelyWordsChangeTime(): Observable<Long> {//Last-Modified
        val fileURL = "${Configuration.storageUrl}/CA106002/launcher/${Configuration.environmentMode}/RarelyWord.txt"
        XHLog.i("Http[Lc] ", "获取生僻字文件变更时间$fileURL")
        // Lazy: a fresh LCall is built per subscription. The HEAD request and the wait run on the
        // request scheduler, and the result is delivered on the io scheduler.
        return Observable.fromCallable<LCall> {
            val lRequest = LRequest.Builder().build()
            val lResponse = LResponse(lRequest)
            LCall(lRequest, lResponse)
        }.subscribeOn(ThreadPlugins.requestScheduler()).map<Long> { lCall ->
            var result: Long = -1
            // Each callback path that counts down does so once, releasing the single await below.
            val countDownLatch = CountDownLatch(1)
            XHDownloadOkHttpProxy.createOkHttp().setUrl(fileURL).setMethod("HEAD")
                .setDownloadType(1).setSavePath("").setCallback(
                    object : XHRequestCallBack.XHDownloadCallBack() {
                        override fun failed(code: Int, msg: String?) {
                            XHLog.d("Http[Lc] ", "失败$msg")
                            // Failure details go only onto the LCall response, while the map emits
                            // just result, so subscribers see -1.
                            lCall.getResonse().code = code
                            lCall.getResonse().responseBody = msg
                            countDownLatch.countDown()
                        }

                        override fun success(path: String?) {
                        }

                        override fun successInner(response: Response?) {
                            super.successInner(response)
                            // Last-Modified is an HTTP date; the Date(String) constructor parses
                            // it into epoch milliseconds, and an unparsable value is caught below.
                            val lastModifyString = response?.header("Last-Modified", null)
                            try {
                                result = Date(lastModifyString).time
                            } catch (e: IllegalArgumentException) {
                                XHLog.d("Http[Lc] ", "解析生僻字文件最近修改时间出错$lastModifyString")
                            }
                            // Set to 200 even when parsing failed, because the request itself got
                            // a response.
                            lCall.getResonse().code = 200
                            XHLog.d("Http[Lc] ", "成功$result")
                            countDownLatch.countDown()
                        }
                    }).request()
            // Blocks the request scheduler thread with no timeout until one of the callbacks
            // counts down.
            countDownLatch.await()
            result
        }.observeOn(ThreadPlugins.ioScheduler())
    }
}

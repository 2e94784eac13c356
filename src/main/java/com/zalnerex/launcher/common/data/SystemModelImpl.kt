/*
 * Implements SystemModel by handing each call to a SystemRemoteDataSource that the instance
 * creates for itself, and reshaping some raw LResponse results into typed values. The
 * server-timestamp response is parsed, and the device clock is set through BaseProcessorCompat
 * when it is more than a minute off. Device registration is skipped once LauncherSPUtil reports it
 * as done. Font and notice requests turn unsuccessful responses into ResponseException errors in
 * their Observables.
 */
package com.zalnerex.launcher.common.data

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.data.source.remote.SystemRemoteDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.SystemModel
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.date.ZDateUtil
import io.reactivex.Observable
import org.json.JSONObject
import java.util.Date

class SystemModelImpl : SystemModel {
    private val remoteDataSource = SystemRemoteDataSource()

    override fun requestAfterLogin(callback: ZCallback<String>?, configVersion: Long) {
        XHLog.i("Http[Lc] ", "登录成功后请求数据")
        remoteDataSource.requestAfterLogin(callback, configVersion)
    }

    /**
     * The original response is emitted unchanged whether or not the clock was set, because parse
     * errors are printed and swallowed. For example, a device 90 s behind gives a difference of
     * 90000 > 60000, so setSystemTime is called. A 30 s gap is only logged.
     */
    override fun requestServerTimestamp(): Observable<LResponse> {
        return remoteDataSource.requestServerTimestamp()
            .map {
                if (it.isSuccessful && !TextUtils.isEmpty(it.responseBody)) {
                    try {
                        val jsonObject: JsonObject = JsonParser().parse(it.responseBody).asJsonObject
                        // If the body has no dateTime key, get returns null and the assignment
                        // throws. The catch below absorbs that, so the stream does not fail.
                        val dateStr: JsonElement = jsonObject.get("dateTime")
                        val serverDate: Date =
                            ZDateUtil.stringToDate(dateStr.asString, "yyyy-MM-dd HH:mm:ss")
                        val nowTime = System.currentTimeMillis()
                        // Only adjust the system clock when it is off by more than a minute
                        if (Math.abs(nowTime - serverDate.time) > 60 * 1000L) {
                            if (BaseProcessorCompat.getInstance().setSystemTime(serverDate)) {
                                XHLog.i("Http[Lc] ", "同步时间成功")
                            } else {
                                XHLog.i("Http[Lc] ", "同步时间失败")
                            }
                        } else {
                            XHLog.i("Http[Lc] ", "当前时间和服务器时间匹配, 不处理")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                it
            }
    }

    override fun registerClient(clientId: String) {
        remoteDataSource.registerClient(clientId)
    }

    /**
     * Registration is remembered across calls. After the flag is set, this method returns without
     * touching the callback at all, so the caller gets no onNext, onError or onCompleted.
     */
    override fun registerDevice(callback: ZCallback<String>?) {
        if (LauncherSPUtil.isRegister()) return
        remoteDataSource.registerDevice(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                XHLog.w("Http[Lc] ", "注册设备失败（$errorCode）")
                callback?.onError(errorCode, errorMsg)
            }

            override fun onNext(result: String?) {
                XHLog.i("Http[Lc] ", "注册设备成功（$result）")
                // The flag is stored before the caller's onNext runs, so a repeat call made from
                // inside that callback returns early.
                LauncherSPUtil.toRegister()
                callback?.onNext(result)
            }
            override fun onCompleted() {
                callback?.onCompleted()
            }
        })
    }

    override fun requestCheckSurvey(callback: ZCallback<String>) {
        remoteDataSource.requestCheckSurvey(callback)
    }

    override fun reqScanAbility(): Observable<Boolean> {
        return remoteDataSource.reqScanAbility()
            .map<Boolean> {
                // String.toBoolean gives true only for "true", in any letter case. A null body or
                // any other text yields false.
                it.responseBody?.toBoolean() ?: false
            }
    }

    override fun activeLicense(allocationId: Long, callback: ZCallback<String>?) {
        remoteDataSource.activeLicense(allocationId, callback)
    }

    override fun deviceIdentify(authCode: String): Observable<LResponse> {
        return remoteDataSource.deviceIdentify(authCode)
    }

    override fun reqFontConfig(): Observable<List<FontEntity>> {
        return remoteDataSource.reqFontConfig()
            .map {
                // A failed response, or a body that JsonUtil parses to null, becomes an error in
                // the Observable rather than an empty list.
                if (!it.isSuccessful) throw ResponseException(it)
                JsonUtil.parseJsonToList(it.responseBody, object : TypeToken<List<FontEntity>>() {}.type)
                        ?: throw ResponseException(it)
            }
    }

    override fun reqUserNotice(schoolId: Long): Observable<Map.Entry<Long, String>> {
        return remoteDataSource.reqUserNotice(schoolId)
            .map<Map.Entry<Long, String>> {
                if (!it.isSuccessful) throw ResponseException(it)
                // The body must be a JSON object holding noteId and content. A missing key or
                // non-JSON text makes JSONObject throw, which fails the stream. The entry's key is
                // noteId and its value is content.
                JSONObject(it.responseBody).run {
                    EntryImpl(getLong("noteId"), getString("content"))
                }
            }
    }
}

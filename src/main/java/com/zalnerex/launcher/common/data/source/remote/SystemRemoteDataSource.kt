/*
 * Sends the launcher's session and device requests to the platform API, building each one from
 * SessionData ids and the application's device id as read at call time. Query parameters go into a
 * HashMap, and request bodies go into a JSONObject that is serialised to a string or, for
 * postSync, passed as the object itself. Results reach the caller either through a ZCallback or as
 * a returned Observable<LResponse>. registerClient alone supplies its own callback, which stores
 * the client id only after the post succeeds.
 */
package com.zalnerex.launcher.common.data.source.remote

import android.content.Context
import android.os.Build

import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.source.SystemDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zalnerex.launcher.common.util.NetworkUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZCommand
import com.zaze.utils.ZDeviceUtil
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable

import org.json.JSONObject

class SystemRemoteDataSource : BaseRemoteDataSource(), SystemDataSource.Remote {

    override fun requestAfterLogin(
        callback: ZCallback<String>?,
        configVersion: Long
    ) {
        val params = HashMap<String, String>()
        // The try covers only the filling of the map. If a lookup throws, for example a null
        // getInstance() hitting !!, the stack trace is printed and the request still goes out with
        // the keys set before the failure.
        try {
            params["userId"] = SessionData.getUserId().toString()
            params["userType"] = SessionData.getUserType().toString()
            params["schoolId"] = SessionData.getSchoolId().toString()
            params["deviceType"] = Build.MODEL
            params["deviceId"] = XhApplication.getInstance()!!.getDeviceId_2() // 硬件设备id
            params["configVersion"] = configVersion.toString() // 配置接口版本号
            // These three values are fixed strings and are not read from the device or the app.
            params["appVersion"] = "0"
            params["sdkNeedStatus"] = "true"
            params["sdkTypes"] = "0"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The user id is also placed in the path, read from SessionData a second time outside the
        // try.
        requestGetFul("/api/v1/platform/users/" + SessionData.getUserId() + "/check", params, callback)
    }

    override fun requestServerTimestamp(): Observable<LResponse> {
        return requestGetFulSync("/api/v1/platform/dateTime", null)
    }

    override fun registerClient(clientId: String) {
        XHLog.i("Http[Lc] ", "%s: %s", "注册消息推送客户端 clientId", clientId)
        val json = JSONObject()
        try {
            json.put("appId", XhApplication.getInstance()!!.getMatePushAppId())
            json.put("clientId", clientId)
            json.put("deviceId", XhApplication.getInstance()!!.getDeviceId_2())
            // providerId is a constant and does not depend on the device.
            json.put("providerId", "TT")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The post is sent even if building the JSON threw, carrying only the fields added before
        // the exception.
        requestPostFul(
            "/api/v1/users/" + SessionData.getUserId() + "/clients/",
            json.toString(),
            object : ZCallback<String>() {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    XHLog.w("Http[Lc] ", "注册消息推送客户端失败")
                }

                // Completion needs no handling, because the success work happens in onNext.
                override fun onCompleted() {}
                override fun onNext(s: String?) {
                    XHLog.i("Http[Lc] ", "注册消息推送客户端成功!!")
                    // The client id is written locally only here, so an error response leaves it
                    // unstored.
                    LauncherSPUtil.updateClientId(clientId)
                }
            })
    }

    override fun registerDevice(callback: ZCallback<String>?) {
        XHLog.i("Http[Lc] ", "注册设备")
        val json = JSONObject()
        try {
            json.put("deviceId", XhApplication.getInstance()!!.getDeviceId_2())
            json.put("model", Build.MODEL)
            json.put("os", Build.VERSION.RELEASE)
            json.put("mac", NetworkUtil.getWLANMacAddress())
            // The raw device id goes through ZStringUtil.parseString before it is stored under
            // "imei".
            json.put(
                "imei",
                ZStringUtil.parseString(
                    ZDeviceUtil.getDeviceId(
                        XhApplication.getInstance() as Context?
                    )
                )
            )
            json.put("root", ZCommand.isRoot())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // As in registerClient, the body is sent even if a put above failed.
        requestPostFul(
            "/api/v1/users/" + SessionData.getUserId() + "/devices",
            json.toString(),
            callback
        )
    }

    override fun requestCheckSurvey(callback: ZCallback<String>) {
        XHLog.i("Http[Lc] ", "问卷调查")
        val params = HashMap<String, String>()
        params["userId"] = SessionData.getUserId().toString()
        params["schoolId"] = SessionData.getSchoolId().toString()
        params["userType"] = SessionData.getUserType().toString()
        // accessToken is added only when the session has one, so a null token sends the survey
        // check without that key.
        SessionData.getAccessToken()?.let { token ->
            params.put("accessToken", token)
        }

        requestGetFul(
            "/api/v1/admin/platform/checkSurvey",
            params,
            callback
        )
    }

    override fun reqScanAbility(): Observable<LResponse> {
        XHLog.i("Http[Lc] ", "请求职能 - 扫码")
        // The device id forms part of the path, and the request sends no query parameters.
        return requestGetFulSync(
            "/api/v1/platform/" + XhApplication.getInstance()!!.getDeviceId_2()
                .toString() + "/scan/ability", null
        )
    }

    override fun activeLicense(allocationId: Long, callback: ZCallback<String>?) {
        XHLog.i("Http[Lc] ", "上报激活")
        val params = HashMap<String, String>()
        params["allocationId"] = allocationId.toString()

        // This is the only PATCH here: allocationId goes in as a query parameter and null is
        // passed for the third argument.
        requestPatchFul(
            "/api/v1/pri/devices/license/activate",
            params,
            null,
            callback
        )
    }

    override fun deviceIdentify(authCode: String): Observable<LResponse> {
        XHLog.i("Http[Lc] ", "上报演示机")

        val json = JSONObject()
        try {
            json.put("authCode", authCode)
            // devNumber takes the device id from BaseApplication, while imei below uses
            // XhApplication.
            json.put("devNumber", BaseApplication.getInstance()!!.getDeviceId_2())
            json.put("devType", Build.MODEL)
            json.put("mac", NetworkUtil.getWLANMacAddress())
            json.put(
                "imei",
                ZStringUtil.parseString(
                    ZDeviceUtil.getDeviceId(XhApplication.getInstance() as Context?)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The JSONObject is passed directly to postSync and is not converted to a string, unlike
        // the callback-style posts.
        return postSync("/api/v1/admin/platform/user/identifyDemo", json)
    }

    override fun reqFontConfig(): Observable<LResponse> {
        XHLog.i("Http[Lc] ", "请求字体配置")
        return requestGetFulSync("/api/v1/pub/platform/fonts/app", null)
    }

    override fun reqUserNotice(schoolId: Long): Observable<LResponse> {
        LogUtils.i("Http[Lc] ", "请求用户须知")
        val params = HashMap<String, String>()
        params["schoolId"] = schoolId.toString()

        // schoolId comes from the argument and not from SessionData, so the caller chooses which
        // school's notice is fetched.
        return requestGetFulSync("/api/v1/pub/platform/user/note/", params)
    }
}

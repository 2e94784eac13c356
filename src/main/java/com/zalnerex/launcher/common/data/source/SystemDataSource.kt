/*
 * Declares remote system calls. These cover licence activation, post-login setup with a config
 * version, device registration and identification, scan ability, surveys, font config, client
 * registration, server time and school notices.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback
import io.reactivex.Observable

interface SystemDataSource {
    /**
     * Several callbacks may be null, so those calls can run without anyone handling the result.
     */
    interface Remote {
        // 激活许可
        fun activeLicense(allocationId: Long, callback: ZCallback<String>?)

        // 登录后请求
        fun requestAfterLogin(callback: ZCallback<String>?, configVersion: Long)

        // 注册设备
        fun registerDevice(callback: ZCallback<String>?)

        // 设备认证
        fun deviceIdentify(authCode: String): Observable<LResponse>

        // 获取设备可扫码的类型
        fun reqScanAbility(): Observable<LResponse>

        // 问卷调查
        fun requestCheckSurvey(callback: ZCallback<String>)

        // 字体设置
        fun reqFontConfig(): Observable<LResponse>

        /**
         * This call returns nothing and takes no callback, so the caller gets no result from it.
         */
        fun registerClient(clientId: String)

        /**
         * Server time is fetched as an LResponse observable like the other Rx calls here.
         */
        fun requestServerTimestamp(): Observable<LResponse>

        // 拉取通知
        fun reqUserNotice(schoolId: Long): Observable<LResponse>
    }
}

/*
 * System-level requests with no data-source parent. Font config, scan ability, user notice, device
 * identification and the server timestamp come back as Observables. The survey check, post-login
 * config, device registration and license activation report through ZCallback, which is nullable
 * except for the survey check. registerClient returns nothing.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.router.anno.Model
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.ZCallback
import io.reactivex.Observable

@Model(path = "/common/data/SystemModelImpl")
interface SystemModel {

    /**
     * 注册客户端推送Id
     */
    fun registerClient(clientId: String)

    /**
     * 获取字体配置
     */
    fun reqFontConfig(): Observable<List<FontEntity>>

    fun reqScanAbility(): Observable<Boolean>

    /**
     * Emits a single key-value pair of Long to String for the given school.
     */
    fun reqUserNotice(schoolId: Long): Observable<Map.Entry<Long, String>>

    /**
     * 检查调研密码通知
     */
    fun requestCheckSurvey(callback: ZCallback<String>)

    fun requestAfterLogin(callback: ZCallback<String>?, configVersion: Long)


    fun registerDevice(callback: ZCallback<String>?)

    fun activeLicense(allocationId: Long, callback: ZCallback<String>?)

    /**
     * 设备识别码检测
     */
    fun deviceIdentify(authCode: String): Observable<LResponse>

    /**
     * 请求服务器时间戳
     */
    fun requestServerTimestamp(): Observable<LResponse>
}

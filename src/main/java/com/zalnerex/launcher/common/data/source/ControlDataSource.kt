/*
 * Declares device control access. The remote part edits and fetches per-class curfew times,
 * forbidden switches and app usage periods. It also fetches control apps, teacher and student
 * control details and the control policy. The local part exposes eye-shield settings, a control
 * authorisation flag, and a parser that takes a JSON object of shield configuration.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import org.json.JSONObject

interface ControlDataSource {
    interface Remote {

        /**
         * Curfew changes apply to a whole ClassEntity, not to a bare id.
         */
        fun modifyCurfewTime(classEntity: ClassEntity, curfewBean: ControlEntity.CurfewBean): Observable<LResponse>

        /**
         * Switch updates also take a ClassEntity, but they answer through a callback instead of an
         * observable.
         */
        fun updateForbidSwitches(classEntity: ClassEntity,
                                 forbiddenSwitch: ControlEntity.ForbiddenSwitch, callback: ZCallback<String>)

        fun reqForbidSwitches(clazzId: Long, forbiddenSwitchType: Int, callback: ZCallback<String>)

        fun reqCurfews(classId: Long, callback: ZCallback<String>)

        fun reqAppPeriods(clazzId: Long, apkPackageName: String, callback: ZCallback<String>)

        /**
         * Deletion sends the period's version along with its id.
         */
        fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse>

        /**
         * needCheck is passed as an Int, not a Boolean.
         */
        fun modifyPeriodsStatus(periodsBean: ControlEntity.PeriodsBean, needCheck: Int): Observable<LResponse>

        /**
         * A period is added for one class and one package, with start and end times as Longs;
         * className may be null.
         */
        fun addAppPeriods(clazzId: Long, className: String?, packageName: String,
                          startTime: Long, endTime: Long): Observable<LResponse>

        fun reqControlApps(callback: ZCallback<String>)


        fun reqTeaForbiddenDetail(classId: Long): Observable<LResponse>

        fun reqStuControlDetail(ownerId: Long): Observable<LResponse>

        fun reqControlPolicy(): Observable<LResponse>
    }

    /**
     * The eye-shield whitelist and times are read-only properties, so nothing in this part sets
     * them.
     */
    interface Local {

        // 获取屏保白名单
        val eyeShieldWhite: Set<String>

        /**
         * The keep, first and second times are all plain Longs.
         */
        val eyeShieldKeepTime: Long

        val eyeShieldFirstTime: Long

        val eyeShieldSecondTime: Long

        /**
         * hasControlAuth reads the flag that changeControlAuth sets.
         */
        fun hasControlAuth(): Boolean

        fun changeControlAuth(isControlAuth: Boolean)

        // 解析屏保配置
        @Deprecated("整理")
        fun parseSysShieldData(jsonObject: JSONObject?)
    }
}

/*
 * Turns remote control-feature responses into parsed entities, keeps an in-memory
 * control-authorization flag, and holds the eye-protection whitelist. Most requests pass straight
 * through to a ControlRemoteDataSource. Three of them map the response through a success check and
 * a JSON parse, so failures reach the subscriber as ResponseException errors. The whitelist set is
 * shared by eyeShieldWhite and parseSysShieldData, which both lock on it. parseSysShieldData also
 * persists the list to EyeShieldConfig, which the getter reads back only while the set is empty.
 */
package com.zalnerex.launcher.control.data

import android.text.TextUtils
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.source.ControlDataSource
import com.zalnerex.launcher.common.event.ControlAuthEvent
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ControlModel
import com.zalnerex.launcher.control.EyeShieldManager
import com.zalnerex.launcher.control.widget.EyeShieldConfig
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ControlModelImpl : ControlModel {

    // 远程仓库
    private val remoteDataSource: ControlDataSource.Remote = ControlRemoteDataSource()
    /**
     * Changed only through changeControlAuth; it starts false for each instance and is not
     * persisted here.
     */
    private var controlAuth = false                   // 管控授权

    override fun reqControlPolicy(): Observable<ControlPolicy> {
        // Because && short-circuits, `!isSuccessful && throw` throws only when the call failed. A
        // thrown ResponseException becomes the Observable's error, as does a null parse result
        // caught by the elvis.
        return remoteDataSource.reqControlPolicy().map { lResponse ->
            !lResponse.isSuccessful && throw ResponseException(lResponse)
            JsonUtil.parseJson(lResponse.responseBody, ControlPolicy::class.java)
                ?: throw ResponseException(lResponse)
        }
    }

    /**
     * 管控权限
     */
    override fun hasControlAuth() = controlAuth

    override fun changeControlAuth(controlAuth: Boolean) {
        // Events are posted only on a real change: going false to true posts TRUE once, and a
        // second call with true posts nothing.
        if (this.controlAuth != controlAuth) {
            this.controlAuth = controlAuth
            if (controlAuth) {
                EventBus.getDefault().post(ControlAuthEvent.TRUE)
            } else {
                EventBus.getDefault().post(ControlAuthEvent.FALSE)
            }
        }
    }

    /**
     * Guarded by its own monitor in both eyeShieldWhite and parseSysShieldData.
     */
    private val whiteSet = HashSet<String>() // 护眼白名单
    override val eyeShieldWhite: Set<String> get() {
        return synchronized(whiteSet) {
            // The stored JSON is parsed only while the set is empty. The fixed entries below are
            // added on every call, so after the first call this branch runs again only once the
            // set has been emptied, as parseSysShieldData does for an empty whiteApps array.
            if (whiteSet.isEmpty()) {
                val shieldWhite = EyeShieldConfig.getInstance().eyeShieldWhites
                if (!TextUtils.isEmpty(shieldWhite)) {
                    try {
                        // Expects an array of objects, each with a packageName string; any failure
                        // is caught below and keeps the entries added before it.
                        val jsonArray = JSONArray(shieldWhite)
                        val length = jsonArray.length()
                        if (length > 0) {
                            var whiteApp: JSONObject
                            for (i in 0 until length) {
                                whiteApp = jsonArray.getJSONObject(i)
                                whiteSet.add(whiteApp.getString("packageName"))
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }
            // Nine fixed package names are added on every call, whatever the config holds; HashSet
            // ignores the repeats.
            whiteSet.add("com.zhitongyun.ztktteacher") // 添加白名单
            whiteSet.add("com.zhitongyun.ztktstudent") // 添加白名单
            whiteSet.add("com.xh.akletch") // 添加白名单
            whiteSet.add("com.xh.aklestu") // 添加白名单
            whiteSet.add("com.xh.smartclasstch")
            whiteSet.add("com.xh.smartclassstu")
            whiteSet.add("com.xh.smartclasstea")
            // 添加白名单
            whiteSet.add("com.xh.aoscstu") // 添加白名单
            whiteSet.add("com.xh.aosctch") // 添加白名单
            // A copy is returned, not the shared set.
            HashSet(whiteSet)
        }
    }

    /**
     * These three getters read EyeShieldConfig on each access; nothing is cached here.
     */
    override val eyeShieldFirstTime: Long get() {
        return EyeShieldConfig.getInstance().eyeShieldFirstTime
    }

    override val eyeShieldSecondTime: Long get() {
        return EyeShieldConfig.getInstance().eyeShieldSecondTime
    }

    override val eyeShieldKeepTime: Long get() {
        return EyeShieldConfig.getInstance().eyeShieldKeepTime
    }

    override fun reqTeaForbiddenDetail(classId: Long): Observable<ControlEntity> {
        return remoteDataSource.reqTeaForbiddenDetail(classId).map { lResponse ->
            !lResponse.isSuccessful && throw ResponseException(lResponse)
            JsonUtil.parseJson(lResponse.responseBody, ControlEntity::class.java)
                ?: throw ResponseException(lResponse)
        }
    }

    /**
     * Callback-based requests are forwarded unchanged, so the callback receives a String rather
     * than a parsed entity.
     */
    override fun reqControlApps(callback: ZCallback<String>) {
        remoteDataSource.reqControlApps(callback)
    }

    override fun reqForbidSwitches(classId: Long, switchType: Int, callback: ZCallback<String>) {
        remoteDataSource.reqForbidSwitches(classId, switchType, callback)
    }

    override fun updateForbidSwitches(classEntity: ClassEntity, fs: ControlEntity.ForbiddenSwitch, callback: ZCallback<String>) {
        remoteDataSource.updateForbidSwitches(classEntity, fs, callback)
    }

    override fun reqAppPeriods(classId: Long, packageName: String, callback: ZCallback<String>) {
        remoteDataSource.reqAppPeriods(classId, packageName, callback)
    }

    override fun addAppPeriods(classId: Long, className: String?, packageName: String, beginTime: Long, endTime: Long): Observable<LResponse> {
        return remoteDataSource.addAppPeriods(classId, className, packageName, beginTime, endTime)
    }

    override fun modifyPeriodsStatus(periodsBean: ControlEntity.PeriodsBean, needCheck: Int): Observable<LResponse> {
        return remoteDataSource.modifyPeriodsStatus(periodsBean, needCheck)
    }

    override fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse> {
        return remoteDataSource.deleteAppPeriods(id, version)
    }

    /**
     * 通过指令方法预先下发护眼白名单以及时长
     */
    override fun parseSysShieldData(jsonObject: JSONObject?) {
        if (jsonObject == null) return
        // whiteApps and times are optional and handled independently, so a payload may update
        // either one alone.
        val whiteApps = jsonObject.optJSONArray("whiteApps")
        if (whiteApps != null) {
            // 保存到配置
            EyeShieldConfig.getInstance().saveEyeShieldWhites(whiteApps.toString())
            // 修改全局变量
            synchronized(whiteSet) {
                try {
                    // Clearing before refilling replaces the list rather than merging it. The
                    // fixed package names come back on the next eyeShieldWhite call, and a
                    // JSONException mid-loop leaves only the entries parsed so far.
                    whiteSet.clear()
                    val length = whiteApps.length()
                    if (length > 0) {
                        var whiteApp: JSONObject
                        for (i in 0 until length) {
                            whiteApp = whiteApps.getJSONObject(i)
                            whiteSet.add(whiteApp.getString("packageName"))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        val times = jsonObject.optJSONArray("times")
        if (times != null) {
            // Only the first element is read. Each value is in minutes and is converted to
            // milliseconds, so firstNotify 40 becomes 40 × 60 × 1000 = 2,400,000.
            val jsonObject = times.getJSONObject(0) // 只有一个数据
            EyeShieldManager.updateEyeShieldTime(
                jsonObject.getLong("firstNotify") * 60L * 1000L,
                jsonObject.getLong("secondNotify") * 60L * 1000L,
                jsonObject.getLong("screenSaver") * 60L * 1000L
            )
        }
    }

    override fun reqCurfews(classId: Long, callback: ZCallback<String>) {
        remoteDataSource.reqCurfews(classId, callback)
    }

    override fun modifyCurfewTime(classEntity: ClassEntity, curfewBean: ControlEntity.CurfewBean): Observable<LResponse> {
        return remoteDataSource.modifyCurfewTime(classEntity, curfewBean)
    }

    /**********************************************************************************************
     * 学生禁用详情
     *********************************************************************************************/
    override fun reqStuControlDetail(studentId: Long): Observable<ControlDetailEntity> {
        // Uses the same success-check-then-parse mapping as reqControlPolicy.
        return remoteDataSource.reqStuControlDetail(studentId).map { lResponse ->
            !lResponse.isSuccessful && throw ResponseException(lResponse)
            JsonUtil.parseJson(lResponse.responseBody, ControlDetailEntity::class.java)
                ?: throw ResponseException(lResponse)
        }
    }
}

/*
 * Builds the HTTP requests for the control feature on top of BaseRemoteDataSource, one method per
 * endpoint. Reads pass path segments and query parameters. Writes build a JSON body that carries
 * the session user id, and for most of them the school id and name too. Methods returning
 * Observable<LResponse> use the Sync helpers, while the others hand a ZCallback<String> to the
 * helper. ControlModelImpl decides which of these responses it parses.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.source.ControlDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Hashtable

class ControlRemoteDataSource : BaseRemoteDataSource(), ControlDataSource.Remote {

    override fun reqControlPolicy(): Observable<LResponse> {
        return requestGetFulSync("/api/v1/config/policy", null)
    }

    override fun reqTeaForbiddenDetail(classId: Long): Observable<LResponse> {
        // classId goes into both the path and the query string, alongside the current session user
        // id.
        val url = "/api/v1/forbidden/$classId/detail"
        val params = HashMap<String, String>()
        params["classId"] = classId.toString()
        params["userId"] = SessionData.getUserId().toString()
        return requestGetFulSync(url, params)
    }

    override fun reqControlApps(callback: ZCallback<String>) {
        requestGetFul("/api/v1/forbidden/applications", null, callback)
    }

    override fun reqForbidSwitches(classId: Long, switchType: Int, callback: ZCallback<String>) {
        // The class is named in the path, and switchType is sent as a query parameter.
        val url = "/api/v1/forbidden/switches/$classId"
        val params = HashMap<String, String>()
        params["switchType"] = switchType.toString()
        requestGetFul(url, params, callback)
    }

    override fun updateForbidSwitches(classEntity: ClassEntity, fs: ControlEntity.ForbiddenSwitch, callback: ZCallback<String>) {
        val jsonObject = JSONObject()
        // put throws JSONException only for values JSONObject rejects, such as non-finite doubles.
        // When that happens the trace is printed and the body is sent with whatever fields were
        // added before the failure.
        try {
            jsonObject.put("className", classEntity.className)
            jsonObject.put("schoolId", SessionData.getSchoolId())
            jsonObject.put("schoolName", SessionData.getSchoolName())
            jsonObject.put("switchType", fs.switchType)
            jsonObject.put("status", fs.status)
            jsonObject.put("version", fs.version)
            jsonObject.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Same path as reqForbidSwitches, but POSTed with the body as a string; the class id comes
        // from the entity and is not in the body.
        val url = "/api/v1/forbidden/switches/${classEntity.classId}"
        requestPostFul(url, jsonObject.toString(), callback)
    }

    override fun reqAppPeriods(classId: Long, packageName: String, callback: ZCallback<String>) {
        val url = "/api/v1/forbidden/periods"
        // Hashtable is used here instead of HashMap. It rejects null keys and values, which
        // packageName, a non-null String, already rules out.
        val params = Hashtable<String, String>()
        params["classId"] = classId.toString()
        params["packageName"] = packageName
        requestGetFul(url, params, callback)
    }

    /**
     * 增加应用时段
     */
    override fun addAppPeriods(
        classId: Long,
        className: String?,
        packageName: String,
        beginTime: Long,
        endTime: Long
    ): Observable<LResponse> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("classId", classId)
            // className is nullable, and JSONObject.put with a null value removes the key, so a
            // null className is simply absent from the body.
            jsonObject.put("className", className)
            jsonObject.put("packageName", packageName)
            jsonObject.put("beginTime", beginTime)
            jsonObject.put("endTime", endTime)
            jsonObject.put("schoolId", SessionData.getSchoolId())
            jsonObject.put("schoolName", SessionData.getSchoolName())
            jsonObject.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Unlike updateForbidSwitches, the JSONObject itself is passed rather than its string
        // form.
        return postSync("/api/v1/forbidden/periods", jsonObject)
    }

    /**
     * 修改时段状态
     */
    override fun modifyPeriodsStatus(periodsBean: ControlEntity.PeriodsBean, needCheck: Int): Observable<LResponse> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("beginTime", periodsBean.beginTime)
            jsonObject.put("endTime", periodsBean.endTime)
            jsonObject.put("status", periodsBean.status)
            jsonObject.put("userId", SessionData.getUserId())
            jsonObject.put("version", periodsBean.version)
            // needCheck is forwarded as given; this body carries no school fields, only the user
            // id.
            jsonObject.put("needCheck", needCheck)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // This is the only v2 endpoint here and the only PUT. The period is identified by its id
        // in the path, and no query parameters are sent.
        val url = "/api/v2/forbidden/periods/${periodsBean.id}"
        return putSync(url, null, jsonObject.toString())
    }

    /**
     * 删除应用时段
     */
    override fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse> {
        // With no body, the user id and version travel as query parameters.
        val url = "/api/v1/forbidden/periods/$id"
        val params = HashMap<String, String>()
        params["userId"] = SessionData.getUserId().toString()
        params["version"] = version.toString()
        return deleteSync(url, params)
    }

    override fun reqCurfews(classId: Long, callback: ZCallback<String>) {
        val url = "/api/v1/curfews/$classId"
        requestGetFul(url, null, callback)
    }

    override fun modifyCurfewTime(classEntity: ClassEntity, curfewBean: ControlEntity.CurfewBean): Observable<LResponse> {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("className", classEntity.className)
            jsonObject.put("beginTime", curfewBean.beginTime)
            jsonObject.put("endTime", curfewBean.endTime)
            jsonObject.put("version", curfewBean.version)
            jsonObject.put("schoolId", SessionData.getSchoolId())
            jsonObject.put("schoolName", SessionData.getSchoolName())
            jsonObject.put("userId", SessionData.getUserId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The path is keyed by class id and POSTed with a JSONObject, like addAppPeriods.
        val url = "/api/v1/curfews/${classEntity.classId}"
        return postSync(url, jsonObject)
    }

    override fun reqStuControlDetail(studentId: Long): Observable<LResponse> {
        // Only the student id in the path; no session fields are sent.
        val url = "/api/v1/forbidden/$studentId/fullDetail"
        return requestGetFulSync(url, null)
    }
}

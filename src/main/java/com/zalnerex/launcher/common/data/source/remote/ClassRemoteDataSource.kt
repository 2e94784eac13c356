/*
 * Builds class-roster requests to the platform API: one returns an Observable for a class's member
 * list, the other sends a teacher's grade and class data to a ZCallback. Both read the school or
 * user id from SessionData when called, so a session must already exist.
 */
package com.zalnerex.launcher.common.data.source.remote

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.source.ClassDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback

import io.reactivex.Observable

class ClassRemoteDataSource : BaseRemoteDataSource(), ClassDataSource.Remote {

    override fun reqStuClassList(clazzId: Long): Observable<LResponse> {
        XHLog.i("Http[Lc] ", "获取班级成员名单,classId=$clazzId")
        return requestGetFulSync("/api/v1/platform/users/${SessionData.getSchoolId()}/$clazzId/members", null)
    }

    override fun reqTeaClassList(callback: ZCallback<String>) {
        val params = HashMap<String, String>()
        params["userId"] = SessionData.getUserId().toString()
        // Students send "1" and every other user type sends "2".
        params["userType"] = if (SessionData.isStudent()) "1" else "2"
        params["isFull"] = "1" // 返回全量数据
        requestGetFul("/api/v1/schools/teacher/students/grade/class", params, callback)
    }
}

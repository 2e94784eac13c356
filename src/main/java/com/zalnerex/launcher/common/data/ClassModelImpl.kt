/*
 * Implements ClassModel by delegating every stored class and member query to a local data source
 * and every network request to a remote one. The plain getters and savers pass straight through to
 * local storage. reqStuClassList turns the remote result into a list of students or an error.
 * reqTeaClassList wraps the caller's callback so the received JSON is parsed and cached locally
 * before the caller's onNext runs.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.MemberEntity
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.data.source.ClassDataSource
import com.zalnerex.launcher.common.data.source.local.ClassLocalDataSource
import com.zalnerex.launcher.common.data.source.remote.ClassRemoteDataSource
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ClassModel
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import io.reactivex.Observable

class ClassModelImpl : ClassModel {

    /**
     * Typed by the Local and Remote interfaces, so only their declared operations are reachable
     * from this class.
     */
    private val localDataSource: ClassDataSource.Local = ClassLocalDataSource()
    private val remoteDataSource: ClassDataSource.Remote = ClassRemoteDataSource()

    override fun saveClassList(list: ArrayList<ClassEntity>?) {
        localDataSource.saveClassList(list)
    }

    override fun getClassList(): List<ClassEntity> {
        return localDataSource.getClassList()
    }

    override fun getClassEntity(classId: Long): ClassEntity? {
        return localDataSource.getClassEntity(classId)
    }

    override fun getAdminClasses(): List<ClassEntity> {
        return localDataSource.getAdminClasses()
    }

    override fun getAdminClassGrades(): HashMap<Int, ClassEntity> {
        return localDataSource.getAdminClassGrades()
    }

    override fun saveClassMemberList(list: ArrayList<MemberEntity>?) {
        return localDataSource.saveClassMemberList(list)
    }

    override fun getClassMemberList(classId: Long): List<MemberEntity> {
        return localDataSource.getClassMemberList(classId)
    }

    override fun reqStuClassList(clazzId: Long): Observable<List<StudentSimpleInfo>> {
        return remoteDataSource.reqStuClassList(clazzId).map { resultDTO ->
            if (!resultDTO.isSuccessful) {
                throw ResponseException(resultDTO)
            } else {
                // The anonymous TypeToken subclass keeps the generic List element type at runtime,
                // which Gson needs to build StudentSimpleInfo items, not raw maps.
                val type = object : com.google.gson.reflect.TypeToken<List<StudentSimpleInfo>>() {}.type
                JsonUtil.parseJsonToList<StudentSimpleInfo>(resultDTO.responseBody, type)
            }
        }
    }

    override fun reqTeaClassList(callback: ZCallback<String>) {
        remoteDataSource.reqTeaClassList(object : ZCallback<String>() {

            override fun preNext(t: String?): String? {
                // cache the received class list locally before passing the result on
                val type = object : com.google.gson.reflect.TypeToken<List<ClassEntity>>() {}.type
                val list = JsonUtil.parseJsonToList<ClassEntity>(t, type)
                // When parsing yields null, the stored class list is left as it was, and the
                // string is still returned and passed on.
                if (list != null) {
                    // The parsed List is copied into an ArrayList because saveClassList takes that
                    // type.
                    localDataSource.saveClassList(ArrayList(list))
                }
                return t
            }

            override fun onNext(value: String?) {
                callback.onNext(value)
            }

            override fun onCompleted() {
                callback.onCompleted()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                // The base class handles the error first, then the caller's callback is told with
                // the same code and message.
                super.onError(errorCode, errorMsg)
                callback.onError(errorCode, errorMsg)
            }
        })
    }

}

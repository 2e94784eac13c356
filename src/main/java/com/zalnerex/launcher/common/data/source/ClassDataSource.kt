/*
 * Declares class data access. The remote part fetches class lists for students and teachers. The
 * local part saves classes and members, then reads them back as a list, as one class by id, as
 * members of one class, and as the classes a class officer manages.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.MemberEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZCallback
import io.reactivex.Observable
import java.util.ArrayList
import java.util.HashMap

interface ClassDataSource {

    interface Remote {
        // 全部班级信息
        fun reqStuClassList(classId: Long): Observable<LResponse>

        /**
         * Unlike reqStuClassList, this takes no class id and answers through a callback, not an
         * observable.
         */
        fun reqTeaClassList(callback: ZCallback<String>)
    }

    /**
     * Both save methods accept a null list. The list getters never return null, but getClassEntity
     * may.
     */
    interface Local {

        // 保存班级列表
        fun saveClassList(classList: ArrayList<ClassEntity>?)

        fun getClassList(): List<ClassEntity>

        // 单个班级信息
        fun getClassEntity(clazzId: Long): ClassEntity?

        // 保存班级成员
        fun saveClassMemberList(memberList: ArrayList<MemberEntity>?)

        fun getClassMemberList(clazzId: Long): List<MemberEntity>

        // 班干部班级列表
        fun getAdminClasses(): List<ClassEntity>

        // 班干部班级列表年级信息
        fun getAdminClassGrades(): HashMap<Int, ClassEntity>

    }
}

/*
 * Class roster contract: the student query returns an Observable of StudentSimpleInfo for one
 * clazzId, while the teacher query returns a raw string through a callback.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.data.source.ClassDataSource
import com.zalnerex.launcher.router.anno.Model
import com.zaze.utils.ZCallback
import io.reactivex.Observable

@Model(path = "/common/data/ClassModelImpl")
interface ClassModel : ClassDataSource.Local {
    fun reqStuClassList(clazzId: Long): Observable<List<StudentSimpleInfo>>

    fun reqTeaClassList(callback: ZCallback<String>)
}

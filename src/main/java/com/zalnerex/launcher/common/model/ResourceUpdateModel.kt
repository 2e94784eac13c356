/*
 * Extends the local resource-update source with a remote query that takes a user, a school and a
 * version and emits one ResourceUpdateBean.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.ResourceUpdateBean
import com.zalnerex.launcher.common.data.source.ResourceUpdateDataSource
import com.zalnerex.launcher.router.anno.Model
import io.reactivex.Observable

@Model(path = "/common/resoure/ResourceUpdateModelImpl")
interface ResourceUpdateModel : ResourceUpdateDataSource.Local {

    /**
     * 请求服务端资源信息
     */
    fun reqResourceUpdate(userId: Long, schoolId: Long, version: Long): Observable<ResourceUpdateBean>

}

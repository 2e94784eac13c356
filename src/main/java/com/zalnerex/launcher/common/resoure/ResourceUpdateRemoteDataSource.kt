/*
 * Issues the resource-update request as a call built from the user id, school id and version the
 * caller supplies.
 */
package com.zalnerex.launcher.common.resoure

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.source.ResourceUpdateDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zaze.utils.ZStringUtil

import io.reactivex.Observable

/**
 * Description: 资源同步
 */
class ResourceUpdateRemoteDataSource : BaseRemoteDataSource(), ResourceUpdateDataSource.Remote {

    // 资源更新服务
    override fun reqResourceUpdate(userId: Long, schoolId: Long, version: Long): Observable<LResponse> {
        XHLog.i("Http[Lc] ", "请求资源更新服务")
        // Fills the path in argument order, so 12, 34, 5 gives /api/v1/pub/versionChange/12/34/5.
        // The second argument is null.
        return requestGetFulSync(
                ZStringUtil.format("/api/v1/pub/versionChange/%s/%s/%s", userId, schoolId, version),
                null)
    }

}

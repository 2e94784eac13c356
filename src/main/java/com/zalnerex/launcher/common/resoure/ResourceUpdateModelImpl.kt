/*
 * Implements ResourceUpdateModel. Version and interval storage go to
 * ResourceUpdateLocalDataSource, and the update request goes to ResourceUpdateRemoteDataSource,
 * whose raw response is turned into a ResourceUpdateBean.
 */
package com.zalnerex.launcher.common.resoure

import com.zalnerex.launcher.common.data.entity.ResourceUpdateBean
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ResourceUpdateModel
import com.zaze.utils.JsonUtil

import io.reactivex.Observable

/**
 * Description: 资源同步
 */
class ResourceUpdateModelImpl : ResourceUpdateModel {

    private val localDataSource = ResourceUpdateLocalDataSource()
    private val remoteDataSource = ResourceUpdateRemoteDataSource()

    override fun getVersion(): Long {
        return localDataSource.getVersion()
    }

    override fun saveVersion(version: Long) {
        localDataSource.saveVersion(version)
    }

    override fun getLocalInterval(): Long {
        return localDataSource.getLocalInterval()
    }

    override fun saveLocalInterval(interval: Long) {
        localDataSource.saveLocalInterval(interval)
    }

    override fun reqResourceUpdate(userId: Long, schoolId: Long, version: Long): Observable<ResourceUpdateBean> {
        return remoteDataSource.reqResourceUpdate(userId, schoolId, version)
                .map {
                    // An unsuccessful response, or a body that JsonUtil cannot parse, is thrown as
                    // ResponseException inside map. RxJava then delivers it to the subscriber's
                    // onError instead of onNext, which is how ResourceUpdateManager records the
                    // API error.
                    if (!it.isSuccessful) {
                        throw ResponseException(it)
                    }
                    val outInfo = JsonUtil.parseJson(
                            it.responseBody, ResourceUpdateBean::class.java)
                    if (outInfo == null) {
                        throw ResponseException(it)
                    } else {
                        outInfo
                    }
                }
    }
}

/*
 * Declares resource update access: a remote request by user, school and version, and a local store
 * for the version and a local interval.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.http.LResponse
import io.reactivex.Observable

interface ResourceUpdateDataSource {
    interface Remote {

        fun reqResourceUpdate(userId: Long, schoolId: Long, version: Long): Observable<LResponse>
    }

    /**
     * The version and the interval are kept as two separate Long values.
     */
    interface Local {

        fun saveVersion(version: Long)
        fun getVersion(): Long

        fun saveLocalInterval(localInterval: Long)

        fun getLocalInterval(): Long
    }
}

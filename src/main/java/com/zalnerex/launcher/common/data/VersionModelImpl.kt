/*
 * Implements VersionModel by passing every read and update of the app security version and the
 * message list version straight to a VersionLocalDataSource owned by this instance, with no
 * caching or checks here.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.data.source.local.VersionLocalDataSource
import com.zalnerex.launcher.common.model.VersionModel

class VersionModelImpl : VersionModel {
    private val localDataSource = VersionLocalDataSource()

    override fun getAppSecurityVersion(): Long {
        return localDataSource.getAppSecurityVersion()
    }

    override fun updateAppSecurityVersion(version: Long) {
        localDataSource.updateAppSecurityVersion(version)
    }

    override fun getMessageListVersion(): Long {
        return localDataSource.getMessageListVersion()
    }

    override fun updateMessageListVersion(version: Long?) {
        localDataSource.updateMessageListVersion(version)
    }
}

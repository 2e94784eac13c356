/*
 * Stores the resource-sync version and polling interval in LauncherSPUtil under the keys "version"
 * and "interval". When nothing is stored, reads return 0 and 300 seconds.
 */
package com.zalnerex.launcher.common.resoure

import com.zalnerex.launcher.common.data.source.ResourceUpdateDataSource
import com.zalnerex.launcher.common.util.LauncherSPUtil

/**
 * Description: 资源同步
 */
class ResourceUpdateLocalDataSource : ResourceUpdateDataSource.Local {

    override fun getVersion(): Long {
        return LauncherSPUtil.get("version", 0L)
    }

    override fun saveVersion(version: Long) {
        LauncherSPUtil.put("version", version)
    }

    override fun getLocalInterval(): Long {
        return LauncherSPUtil.get("interval", 5 * 60L)
    }

    override fun saveLocalInterval(interval: Long) {
        LauncherSPUtil.put("interval", interval)
    }
}

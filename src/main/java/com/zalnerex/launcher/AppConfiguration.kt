/*
 * Persists the last update-explanation version under the KeepConfig key launcher_update_explain;
 * reading returns an empty string when nothing is stored.
 */
package com.zalnerex.launcher

import com.zalnerex.launcher.common.config.KeepConfig

object AppConfiguration {

    @JvmStatic
    fun latelyUpdateExplainVersion(): String = KeepConfig.getInstance().getProperty("launcher_update_explain") ?: ""

    @JvmStatic
    fun saveUpdateExplainVersion(version: String) {
        KeepConfig.getInstance().setProperty("launcher_update_explain", version)
    }
}

/*
 * Turns the app_update_force string resource into a set; every read builds a fresh HashSet, which
 * drops duplicate entries.
 */
package com.zalnerex.launcher.application

import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.BaseApplication

object AppArray {

    val forceUpdateApp: Set<String>
        get() {
            val sets = HashSet<String>()
            sets.addAll(BaseApplication.getInstance().resources.getStringArray(R.array.app_update_force))
            return sets
        }
}

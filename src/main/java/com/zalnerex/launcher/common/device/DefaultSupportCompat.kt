/*
 * Default device profile that reuses the Samsung resource arrays: the blacklist is
 * samsung_un_keep_app plus the stock Samsung launcher package, the whitelist is samsung_keep_app,
 * and the set to remove from the blacklist is always empty.
 */
package com.zalnerex.launcher.common.device

import android.content.res.Resources

import java.util.HashSet

class DefaultSupportCompat : DeviceSupportCompat() {

    override fun getSpecialAppBlackList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.samsung_un_keep_app))
        set.add("com.sec.android.app.launcher")
        return set
    }

    override fun removeSpecialAppBlackList(resources: Resources?): Set<String> {
        return HashSet()
    }

    override fun getSpecialAppWhiteList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.samsung_keep_app))
        return set
    }
}

/*
 * Lenovo device profile: the blacklist and whitelist come from lenovo_un_keep_app and
 * lenovo_keep_app, the removal set is always empty, and construction logs that the Lenovo
 * configuration was loaded. Unlike the Huawei profile it does not override isVersionMatched.
 */
package com.zalnerex.launcher.common.device

import android.content.res.Resources

import com.xh.xhcore.common.util.XHLog

import java.util.HashSet

class LenOvoSupportCompat : DeviceSupportCompat() {
    init {
        XHLog.i("SDK$TAG", "加载联想设备支持配置")
    }

    override fun getMinSupportVersionCode(): Int = 0x528

    override fun getSpecialAppBlackList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.lenovo_un_keep_app))
        return set
    }

    override fun removeSpecialAppBlackList(resources: Resources?): Set<String> {
        return HashSet()
    }

    override fun getSpecialAppWhiteList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.lenovo_keep_app))
        return set
    }

}

/*
 * Huawei device profile: the blacklist and whitelist come from the huawei_un_keep_app and
 * huawei_keep_app arrays, the removal set is always empty, and construction logs that the Huawei
 * configuration was loaded.
 */
package com.zalnerex.launcher.common.device

import android.content.res.Resources

import com.xh.xhcore.common.util.XHLog

import java.util.HashSet

class HuaWeiSupportCompat : DeviceSupportCompat() {

    init {
        XHLog.i("SDK$TAG", "加载华为设备支持配置")
    }

    override fun getMinSupportVersionCode(): Int = 32659

    override fun isVersionMatched(versionName:String):Boolean{
        // Case-sensitive substring test, so a version name matches only if it contains lowercase
        // "hw" anywhere.
        return versionName.contains("hw")
    }

    override fun getSpecialAppBlackList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.huawei_un_keep_app))
        return set
    }

    override fun removeSpecialAppBlackList(resources: Resources?): Set<String> {
        return HashSet()
    }

    override fun getSpecialAppWhiteList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.huawei_keep_app))
        return set
    }

}

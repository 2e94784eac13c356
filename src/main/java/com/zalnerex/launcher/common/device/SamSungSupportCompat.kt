/*
 * Samsung device profile, left open for subclassing: the lists come from the samsung_un_keep_app
 * and samsung_keep_app arrays, and on API 23 and above both package installers are added to the
 * whitelist and also returned as the set to take off the blacklist. It also supplies
 * com.android.phone activities as forbidden components. Each method builds a new collection on
 * every call.
 */
package com.zalnerex.launcher.common.device

import android.content.ComponentName
import android.content.res.Resources
import android.os.Build

import com.xh.xhcore.common.util.XHLog

import java.util.ArrayList
import java.util.HashSet

open class SamSungSupportCompat : DeviceSupportCompat() {

    init {
        XHLog.i("SDK$TAG", "加载三星设备支持配置")
    }


    override fun getSpecialAppBlackList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.samsung_un_keep_app))
        return set
    }

    override fun removeSpecialAppBlackList(resources: Resources?): Set<String> {
        val set = HashSet<String>()
        // Below API 23 the result is empty, so nothing is taken off the blacklist.
        if (Build.VERSION.SDK_INT >= 23) {
            set.add(ANDROID_PACKAGE_INSTALLER)
            set.add(SAMSUNG_PACKAGE_INSTALLER)
        }
        return set
    }

    override fun getSpecialAppWhiteList(resources: Resources): Set<String> {
        val set = HashSet<String>()
        set.addAll(resources.getStringArray(com.zalnerex.launcher.common.R.array.samsung_keep_app))
        if (Build.VERSION.SDK_INT >= 23) {
            set.add(ANDROID_PACKAGE_INSTALLER)
            set.add(SAMSUNG_PACKAGE_INSTALLER)
        }
        return set
    }

    override fun getForbiddenComponentNames(): List<ComponentName> {
        // Returns the com.android.phone call-settings activities as a new list on each call.
        val cptNameList = ArrayList<ComponentName>()
        cptNameList.add(ComponentName("com.android.phone", "com.android.phone.callsettings.CallSettingsActivity"))
        cptNameList.add(ComponentName("com.android.phone", "com.android.phone.CallFeaturesSetting"))
        cptNameList.add(ComponentName("com.android.phone", "com.android.phone.CallFeaturesSetting"))
        return cptNameList
    }

    companion object {
        /**
         * 系统设置App的包名
         */
        const val SETTING = "com.android.settings"

        const val SAMSUNG_PACKAGE_INSTALLER = "com.samsung.android.packageinstaller" //三星 6.0以上单独适配安装弹出界面
        const val ANDROID_PACKAGE_INSTALLER = "com.android.packageinstaller" //安卓原生 6.0以上单独适配安装弹出界面
    }

}

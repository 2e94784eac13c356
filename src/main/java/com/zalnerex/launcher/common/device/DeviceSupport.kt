/*
 * Classifies the current device by matching Build.MODEL against per-vendor string arrays in
 * resources, and answers vendor checks built on that match. getSupportType caches its first answer
 * in support for the life of the instance, while the other checks read resources on every call.
 */
package com.zalnerex.launcher.common.device

import android.os.Build
import android.support.annotation.ArrayRes

import com.zalnerex.launcher.common.R
import com.zalnerex.launcher.common.base.BaseApplication

class DeviceSupport {
    /**
     * 当前设备类型
     */
    companion object {
        const val SAMSUNG = "SAMSUNG"    //三星
        const val SAMSUNG_V3 = "SAMSUNG_V3" //三星 V3
        const val HUA_WEI = "HUA_WEI"    //华为
        const val LENOVO = "LENOVO"     //联想
        const val UNKNOW = "UNKNOW"     //未知
    }

    private var support: String? = null

    fun getSupportType(): String {
        // Checks run in a fixed order, so a model listed in several arrays gets the first match;
        // for example, one in both device_samsung and device_lenovo yields SAMSUNG.
        if (support == null) {
            support = if (isSamSungSupportDevice())
                SAMSUNG
            else if (isSamSungV3SupportDevice()) {
                SAMSUNG_V3
            } else if (isLenOvoSupportDevice()) {
                LENOVO
            } else if (isHuaWeiSupportDevice()) {
                HUA_WEI
            } else
                UNKNOW
        }
        return support!!
    }

    fun isSamSungSupportDevice(): Boolean {
        return isDeviceSupport(R.array.device_samsung)
    }

    fun isSamSungV3SupportDevice(): Boolean {
        return isDeviceSupport(R.array.device_samsung_v3)
    }

    fun isLenOvoSupportDevice(): Boolean {
        return isDeviceSupport(R.array.device_lenovo)
    }

    fun isHuaWeiSupportDevice(): Boolean {
        return isDeviceSupport(R.array.device_huawei)
    }

    /**
     * 是否支持MDM设备
     */
    fun isDeviceSupport(): Boolean {
        // True if the model appears in any of the four vendor arrays; isOpenLog below uses the
        // same checks without the Huawei one.
        return isSamSungSupportDevice()
                || isSamSungV3SupportDevice()
                || isLenOvoSupportDevice()
                || isHuaWeiSupportDevice()
    }

    /**
     * 设备 是否配置成客制化？？
     */
    fun isSettingCustom(): Boolean {
        return isDeviceSupport(R.array.setting_custom_device)
    }

    /**
     * 当前机型是否打开log
     */
    fun isOpenLog() = isSamSungSupportDevice()
            || isSamSungV3SupportDevice()
            || isLenOvoSupportDevice()


    /**
     * 是否支持某类型的设备,配置方式
     *
     * @param DeviceArrayId DEVICE_LENOVO
     */
    private fun isDeviceSupport(@ArrayRes DeviceArrayId: Int): Boolean {
        // The match is exact and case-sensitive against Build.MODEL; an empty array always gives
        // false.
        val mApp = BaseApplication.getInstance()
        val deviceNames = mApp.resources.getStringArray(DeviceArrayId)
        deviceNames.forEach {
            if (Build.MODEL == it)
                return true
        }
        return false
    }



}

/*
 * Turns restriction policy toggles into Huawei admin calls for the given component. Each enable or
 * allow flag is negated, because the Huawei setters take a disabled flag. The camera, screen
 * capture and clipboard setters return the Huawei result; the other setters return true without
 * reading any outcome.
 */
package com.zalnerex.system.huawei

import android.content.ComponentName

import com.huawei.android.app.admin.DeviceCameraManager
import com.huawei.android.app.admin.DeviceControlManager
import com.huawei.android.app.admin.DeviceRestrictionManager
import com.huawei.android.app.admin.DeviceSettingsManager
import com.zalnerex.system.common.compat.RestrictionPolicyDefault

class RestrictionPolicyHW(private val componentName: ComponentName) : RestrictionPolicyDefault() {
    override fun setInputMethod(inputMethodClassName: String): Boolean {
        DeviceControlManager().setDefaultInputMethod(componentName, inputMethodClassName)
        return true
    }

    override fun allowMultipleUsers(allow: Boolean): Boolean {
        DeviceSettingsManager().setAddUserDisabled(componentName, !allow)
        return true
    }

    override fun setCameraState(enable: Boolean): Boolean {
        // The camera toggle goes through setVideoDisabled, so enable=false passes true and
        // disables it.
        return DeviceCameraManager().setVideoDisabled(componentName, !enable)
    }

    override fun setUsbDebuggingEnabled(enable: Boolean): Boolean {
        DeviceRestrictionManager().setAdbDisabled(componentName, !enable)
        return true
    }

    override fun setSdCardState(enable: Boolean): Boolean {
        DeviceRestrictionManager().setExternalStorageDisabled(componentName, !enable)
        return true
    }

    override fun setMTPEnabled(enable: Boolean): Boolean {
        // MTP is controlled through the USB data setting, so enable=false sets USB data to
        // disabled.
        DeviceRestrictionManager().setUSBDataDisabled(componentName, !enable)
        return true
    }

    override fun setScreenCapture(enable: Boolean): Boolean {
        return DeviceRestrictionManager().setScreenCaptureDisabled(componentName, !enable)
    }

    override fun setClipboardEnabled(enable: Boolean): Boolean {
        return DeviceRestrictionManager().setClipboardDisabled(componentName, !enable)
    }

    /**
     * Negates the disabled flag, so true means the clipboard may be used.
     */
    override fun isClipboardAllowed(): Boolean {
        return !DeviceRestrictionManager().isClipboardDisabled(componentName)
    }

    override fun allowSafeMode(allow: Boolean): Boolean {
        DeviceRestrictionManager().setSafeModeDisabled(componentName, !allow)
        return true
    }
}

/*
 * Wraps DevicePolicyManager calls for this app's device-admin component: dropping and
 * re-requesting admin rights, checking whether admin is active, rotating the lock-screen password
 * and wiping data. Every call goes through the adminReceiver and devicePolicyManager getters,
 * which build a new component and do a new service lookup from the BaseApplication instance on
 * each access. resetPassword keeps its rotation state only in the in-memory curPassword field, so
 * the cycle starts again from null whenever the process starts. Failures are logged rather than
 * thrown, except that wipe catches only SecurityException.
 */
package com.zalnerex.launcher.common.device

import android.app.Activity
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.sdk.samsung.AdminReceiver
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.system.common.log.MdmLog

/**
 * 设备管理类，用于提权，清除密码、清除数据等
 */
object DeviceManager {

    private const val TAG = "[Lc] "

    private val DEFAULT_PASSWORD = "123456"
    /**
     * 当前设备锁密码。null：即无密码，空字符串：空字符串作为密码，DEFAULT_PASSWORD:默认密码
     */
    private var curPassword: String? = null

    /**
     * 请求注销设备管理器
     */
    @JvmStatic
    fun removeActiveAdmin() {
        // Clears admin for both the adminReceiver component and the component built from the
        // imported AdminReceiver class; any exception is only logged.
        try {
            MdmLog.i("Debug$TAG", "请求解锁设备管理器")
            val devicePolicyManager = devicePolicyManager
            devicePolicyManager.removeActiveAdmin(adminReceiver)
            val component = ComponentName(BaseApplication.getInstance(), AdminReceiver::class.java)
            devicePolicyManager.removeActiveAdmin(component)
        } catch (e: Exception) {
            MdmLog.w("Debug$TAG", "解锁设备管理器 发生异常!", e)
        }
    }

    /**
     * 请求启动设备管理器
     */
    @JvmStatic
    fun enableAdminPermission(context: Activity): Boolean {
        // Existing admin is dropped first so the add-admin screen is always shown; a true result
        // means the screen was launched, not that the user granted the right.
        removeActiveAdmin()
        try {
            val component = adminReceiver
            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component)
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "")
            context.startActivity(intent)
            MdmLog.i("Debug$TAG", "请求启动设备管理器...")
            return true
        } catch (e: Exception) {
            MdmLog.w("Debug$TAG", "启动设备管理器 发生异常", e)
        }

        return false
    }

    /**
     * 判断设备管理器是否生效
     */
    @JvmStatic
    fun isAdminActive(): Boolean {
        // Starts as true, so a failed isAdminActive query also reports active; devices without the
        // settings app or without device-admin support are treated as active as well.
        var isActive = true
        if (!ApplicationManager.isAppInstalled("com.android.settings"))
            return true

        if (!DeviceSupportCompat.getInstance().isDeviceAdminSupport()) {
            return true
        }

        try {
            isActive = devicePolicyManager.isAdminActive(adminReceiver)
            MdmLog.i("Debug$TAG", "isAdminActive $isActive")
        } catch (e: Exception) {
            MdmLog.w("Debug$TAG", "isAdminActive 发生异常", e)
        }

        return isActive
    }

    @JvmStatic
    val adminReceiver: ComponentName
        get() = ComponentName(BaseApplication.getInstance(), com.xh.common.lib.sdk.samsung.AdminReceiver::class.java)

    val devicePolicyManager: DevicePolicyManager
        get() = BaseApplication.getInstance().getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager


    /**
     * TODO 当锁屏有密码时才动态切换！
     *
     * 清理学生机器的锁屏密码，这里每次都切换一下密码来实现，是因为清理完密码，再次锁屏设备后在不输入密码的情况下不允许使用（不能使用默认密码解锁）
     */
    @JvmStatic
    fun resetPassword() {
        try {
            val keyguardManager = BaseApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // Returns without changes when the lock screen has no secure lock or when running as
            // the teacher package.
            if (!keyguardManager.isKeyguardSecure) {
                return
            }
            if (BaseApplication.getInstance().packageName == "com.zalnerex.response_launcher_teacher") {
                return
            }
            MdmLog.i("SDK$TAG", "清理锁屏密码！")
            val component = adminReceiver
            val devicePolicyManager = devicePolicyManager
            //每次设置前，先给一个密码质量
            devicePolicyManager.setPasswordQuality(component, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED)
            // Rotation of curPassword is null to "" (device set to empty), "" to DEFAULT_PASSWORD
            // (device set to it), DEFAULT_PASSWORD to null (device set to empty), so successive
            // calls set empty, default, empty, empty, default, empty and so on.
            if (curPassword == "") {
                curPassword = DEFAULT_PASSWORD
                devicePolicyManager.resetPassword(curPassword, 0)
            } else {
                if (curPassword == DEFAULT_PASSWORD) {
                    curPassword = null//这里的实现无密码，存在一定的问题。需要与预留保持一致！
                } else {
                    curPassword = ""
                }
                devicePolicyManager.resetPassword("", 0)
            }
        } catch (e: Exception) {
            MdmLog.w("Error$TAG", "resetPassword 发生异常", e)
        }

    }


    fun wipe() {
        // Only SecurityException is caught here; any other exception from wipeData reaches the
        // caller.
        try {
            devicePolicyManager.wipeData(0)
        } catch (e: SecurityException) {
            MdmLog.w("Debug$TAG", "wipeData 发生异常", e)
        }

    }
}

/*
 * Device admin receiver that only logs when the system enables or disables it as administrator; it
 * takes no other action.
 */
package com.zalnerex.launcher.common.sdk.samsung

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import com.zalnerex.system.common.log.MdmLog

/**
 * 设备管理器组件
 */
class AdminReceiver : DeviceAdminReceiver() {
    override fun onEnabled(context: Context, intent: Intent) {
        MdmLog.i("SDK[Lc] ", "设备管理器已激活")
    }

    override fun onDisabled(context: Context, intent: Intent) {
        MdmLog.i("SDK[Lc] ", "设备管理器已取消激活")
    }
}

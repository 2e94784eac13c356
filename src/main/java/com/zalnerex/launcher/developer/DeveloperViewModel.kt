/*
 * Builds the action list for a developer screen as DebugBean entries, each pairing a label with a
 * lambda that runs on click. load rebuilds a private list from resetAll, deleteLauncher and wipe,
 * tags each entry through add, and posts the list to dataList. The actions lift device
 * restrictions through PolicyManager proxies, uninstall this app, or factory-reset through
 * DeviceManager. wipe does not act at once: it posts either a confirmation dialog to tipDialog or
 * a signal to requestAdminActivation for the observer to handle.
 */
package com.zalnerex.launcher.developer

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.base.XhApplication
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.device.DeviceManager
import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.widget.dialog.CustomDialog
import com.zalnerex.launcher.debug.DebugBean
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand

class DeveloperViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * Shared backing list reused by every load call, so load must clear it first or entries would
     * repeat.
     */
    private val list = ArrayList<DebugBean>()
    val dataList = MutableLiveData<List<DebugBean>>()
    /**
     * wipe calls set() on this with no argument when the admin receiver is inactive, so observers
     * treat it as an event and not as data.
     */
    val requestAdminActivation = MutableLiveData<List<DebugBean>>()

    fun load() {
        list.clear()
        // resetAll is tagged type 0 and the other two type 1; the type is stored on the bean for
        // whatever renders the list.
        add(this.resetAll(), 0)
        add(this.deleteLauncher(), 1)
        add(this.wipe(), 1)
        dataList.set(list)
    }

    fun resetAll(): DebugBean {
        return DebugBean("一键还原") {
            FileUtil.deleteFile(FilePath.DOWNLOAD_DIR)
            FileUtil.deleteFile(FilePath.BAK_LAUNCHER_PATH)

            // Each policy call below is only logged, so a false result does not stop later steps;
            // the active admin is removed last, after every policy call that may depend on it.
            val restrictionPolicyProxy = PolicyManager.restrictionPolicyProxy
            val applicationPolicyProxy = PolicyManager.applicationPolicyProxy

            //清除防火墙规则
            XHLog.i("SDK[Lc] ", "清除防火墙规则 : ${BaseProcessorCompat.getInstance().clearAllRules()}")
            //关闭防火墙
            XHLog.i("SDK[Lc] ", "关闭防火墙 : ${PolicyManager.firewallPolicyProxy.setIptablesOption(false)}")
            //开启刷机
            XHLog.i("SDK[Lc] ", "开启刷机 ： ${restrictionPolicyProxy.allowFirmwareRecovery(true)}")
            //开启双清
            XHLog.i("SDK[Lc] ", "开启双清 ： ${restrictionPolicyProxy.allowFactoryReset(true)}")
            //开启安全模式
            XHLog.i("SDK[Lc] ", "开启安全模式 ： ${restrictionPolicyProxy.allowSafeMode(true)}")
            //开启OTA推送升级
            XHLog.i("SDK[Lc] ", "开启OTA推送升级 ： ${restrictionPolicyProxy.allowOTAUpgrade(true)}")
            //允许sd卡
            XHLog.i("SDK[Lc] ", "允许使用sd卡 ： ${restrictionPolicyProxy.setSdCardState(true)}")
            //USB可用
            XHLog.i("SDK[Lc] ", "usb MTP可用 ： ${restrictionPolicyProxy.setMTPEnabled(true)}")
            XHLog.i("SDK[Lc] ", "usb 调试可用 ： ${restrictionPolicyProxy.setUsbDebuggingEnabled(true)}")
            //清除锁屏
            XHLog.i("SDK[Lc] ", "清除锁屏 ： ${PolicyManager.devicePolicyProxy.removeLockScreen()}")
            //开启截屏
            XHLog.i("SDK[Lc] ", "开启截屏 ： ${restrictionPolicyProxy.setScreenCapture(true)}")
            //启用设置
            XHLog.i("SDK[Lc] ", "启用设置 ： ${PolicyManager.settingPolicyProxy.setSettingEnabled()}")
            //设置隐藏项不隐藏
            XHLog.i("SDK[Lc] ", "显示设置隐藏项 ： ${PolicyManager.settingPolicyProxy.setSettingsHiddenState(false)}")
            XHLog.i("SDK[Lc] ", "显示下拉菜单隐藏项 ： ${PolicyManager.devicePolicyProxy.setDropMenuHiddenState(false)}")
            //恢复可卸载
            XHLog.i("SDK[Lc] ", "恢复平台为可卸载 ： ${applicationPolicyProxy.setApplicationUninstallationEnabled(BaseApplication.getInstance().packageName)}")
            XHLog.i("SDK[Lc] ", "恢复大厅为可卸载 ： ${applicationPolicyProxy.setApplicationUninstallationEnabled(BaseApplication.getInstance().launcherShell)}")
            //移除默认桌面
            XHLog.i("SDK[Lc] ", "移除默认桌面 ： ${applicationPolicyProxy.removeDefaultLauncher(BaseApplication.getInstance().launcherShell, "com.zalnerex.xuehailauncher.HomeActivity")}")
            //恢复应用
            if (DeviceSupportCompat.getDeviceSupport().isHuaWeiSupportDevice() || DeviceSupportCompat.getDeviceSupport().isLenOvoSupportDevice()) {
                // The blacklisted apps are re-enabled only when isHuaWeiSupportDevice or
                // isLenOvoSupportDevice is true; on any other device this step is skipped.
                DeviceSupportCompat.getInstance().appBlackList.forEach {
                    XHLog.i("SDK[Lc] ", "恢复应用 ： $it")
                    applicationPolicyProxy.setEnableApplication(it)
                }
            }
            //移除设备管理者
            DeviceManager.removeActiveAdmin()
        }
    }

    fun deleteLauncher(): DebugBean {
        // The label asks for a reset first because resetAll re-enables uninstallation of this
        // package and removes its default-launcher and admin status.
        return DebugBean("删除智通云(请先还原, 再删除!!)") {
            val packageName = BaseApplication.getInstance().packageName
            // With root the uninstall runs silently; without root AppUtil.unInstall is given the
            // application instance to start the uninstall.
            if (ZCommand.isRoot()) {
                AppUtil.unInstallApkSilent(packageName)
            } else {
                AppUtil.unInstall(XhApplication.getInstance(), packageName)
            }
        }
    }

    fun wipe(): DebugBean {
        return DebugBean("双清") {
            // Wiping goes through the device admin, so the confirmation is shown only while the
            // admin receiver is active; otherwise requestAdminActivation is posted instead.
            if (DeviceManager.devicePolicyManager.isAdminActive(DeviceManager.adminReceiver)) {
                // tipDialog comes from the base view model; the dialog is only described here and
                // the observing view shows it.
                tipDialog.set(CustomDialog.Builder().message("是否双清").positive().negative().callback(object : DialogUtil.BaseCallBack() {
                    override fun onPositive() {
                        // Factory reset is allowed again just before wiping, since an earlier
                        // restriction could otherwise block DeviceManager.wipe.
                        XHLog.i("SDK[Lc] ", "开启双清 ： ${PolicyManager.restrictionPolicyProxy.allowFactoryReset(true)}")
                        DeviceManager.wipe()
                    }
                }))
            } else {
                requestAdminActivation.set()
            }
        }
    }

    /**
     * Mutates the bean's own type before storing it, so the bean passed in carries the tag
     * afterwards.
     */
    private fun add(debugBean: DebugBean, type: Int) {
        debugBean.type = type
        list.add(debugBean)
    }
}

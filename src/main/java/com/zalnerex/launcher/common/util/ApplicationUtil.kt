/*
 * Removes a mismatched launcher package and installs APKs bundled in assets, using root or
 * processor helpers. checkLauncherShellIsMatched runs only with the AUTO_UPDATE_LAUNCHER
 * permission and picks its target package from the session's user type. installFormAssets copies
 * the bundled APK into FilePath.BAK_APP_DIR through readAssetsApkToFile and then installs that
 * copy, silently when the device is rooted.
 */
package com.zalnerex.launcher.common.util

import android.content.Context
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.process.RootSysProcess
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zaze.utils.AppUtil
import com.zaze.utils.FileUtil
import com.zaze.utils.ZCommand
import java.io.IOException

object ApplicationUtil {

    private const val TAG = "Application[Lc] "
    private const val DEBUG_TAG = "Debug[Lc] "

    @JvmStatic
    fun checkLauncherShellIsMatched() {
        if (!Permission.checkPermission(Permission.AUTO_UPDATE_LAUNCHER)) {
            XHLog.i(TAG, "跳过检查外壳,客户端没有更新权限")
            return
        }

        XHLog.i(TAG, "检查是否存在不匹配的 LauncherShell？")
        // Nothing happens unless LauncherUtil.isUserTypeMatched() returns true; a student session
        // targets the package ending in _tea, and every other user type targets the one without
        // it.
        if (LauncherUtil.isUserTypeMatched()) {
            val packageName: String
            if (SessionData.getUserType() != UserType.STUDENT) {
                XHLog.i(TAG, "教师端或其他")
                packageName = "com.zalnerex.xuehailauncher"
            } else {
                XHLog.i(TAG, "学生端")
                packageName = "com.zalnerex.xuehailauncher_tea"
            }
            if (ApplicationManager.isAppInstalled(packageName)) {
                XHLog.i(TAG, "存在不匹配的 LauncherSell ： $packageName")
                if (ApplicationManager.isSystemApp(packageName)) {
                    // A system copy is removed through RootSysProcess, and the device reboots only
                    // when that removal succeeds; a non-system copy is uninstalled through
                    // BaseProcessorCompat with no reboot.
                    if (RootSysProcess.unInstallSystemApp(packageName)) {
                        XHLog.i(TAG, "删除 不匹配的 系统LauncherSell ： $packageName")
                        ZCommand.reboot()
                    }
                } else {
                    XHLog.i(TAG, "删除 不匹配的 普通应用LauncherSell ： $packageName")
                    BaseProcessorCompat.getInstance().unInstallApk(packageName)
                }
            }
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readAssetsApkToFile(context: Context, fileName: String): String {
        val path = FilePath.BAK_APP_DIR + "/" + fileName
        // The target is recreated before copying, so any earlier file at that path is replaced; a
        // missing asset makes assets.open throw IOException to the caller.
        FileUtil.reCreateFile(path)
        val inputStream = context.assets.open(getLocalAssetsApkPath(fileName))
        FileUtil.writeToFile(path, inputStream, false)
        XHLog.i(DEBUG_TAG, "readAssetsApkToFile $path")
        return path
    }

    @JvmStatic
    fun getLocalAssetsApkPath(fileName: String): String {
        // The path is relative to the assets root, e.g. "x.apk" gives "apk/x.apk".
        return "apk/$fileName"
    }

    /**
     * @param fileName apk 文件夹下的文件名
     */
    @JvmStatic
    @Throws(IOException::class)
    fun installFormAssets(context: Context, fileName: String): Boolean {
        XHLog.i(DEBUG_TAG, "从资源文件中安装：" + fileName)
        val path = readAssetsApkToFile(context, fileName)
        // 安装
        return if (ZCommand.isRoot()) {
            // 静默
            AppUtil.installApkSilent(path)
        } else if (!BaseProcessorCompat.getInstance().installApk(path)) {
            // This fallback runs only without root and after the processor install returns false;
            // true is returned whatever it does, so without root the method never returns false,
            // and only the rooted branch passes on the silent installer's result.
            AppUtil.install(context, path)
            true
        } else {
            true
        }
    }

}

/*
 * Startup and update checks that share no state. One restores the default input method through the
 * restriction policy, one uninstalls blacklisted apps that are installed, one tests whether
 * external storage is nearly full, and one deletes two cache directories.
 */
package com.zalnerex.launcher.common.util;

import android.os.Environment;
import android.os.StatFs;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zaze.utils.FileUtil;

import java.util.HashSet;

/**
 * 启动/更新后的数据检查
 */
public class CheckDataUtil {
    private static final String TAG = "Check[Lc] ";

    /**
     * 系统设置: 输入法恢复为默认输入法
     */
    public static void checkSettingStatus() {
        String inputMethod = LauncherUtil.getDefaultInputMethod(BaseApplication.getInstance());
        XHLog.i(TAG, "检查默认输入法 : %s", inputMethod);
        // A null id (setting unset) skips the policy call; the result of setInputMethod is not
        // checked.
        if (inputMethod != null) {
            PolicyManager.getRestrictionPolicyProxy().setInputMethod(inputMethod);
        }
    }

    /**
     * 应用状态: 卸载已安装的黑名单应用
     */
    public static boolean checkAppStatus() {
        HashSet<String> blackList = DeviceSupportCompat.getInstance().getAppBlackList();
        // Starts as true, so a null or empty blacklist, or one with nothing installed, counts as
        // success.
        boolean result = true;
        if (blackList != null) {
            for (String packageName : blackList) {
                if (ApplicationManager.isAppInstalled(packageName)) {
                    XHLog.i(TAG, "卸载黑名单应用 : %s", packageName);
                    // &= keeps looping after a failure, so every listed app is tried, and a single
                    // false makes the whole result false.
                    result &= BaseProcessorCompat.getInstance().unInstallApk(packageName);
                }
            }
        }
        return result;
    }

    /**
     * 可用空间不足总空间的 5% 视为已满
     */
    public static boolean checkSdcardIsFull() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        // Full means available space below 1/20 of the total. With 64 GB total, 3 GB free gives 60
        // < 64, so full; 4 GB gives 80, so not full. A total of 0 reports not full.
        return total > 0 && statFs.getAvailableBytes() * 20 < total;
    }

    /**
     * 清除过期的缓存数据
     */
    public static void clearDeprecatedData() {
        FileUtil.deleteFile(FilePath.DOWNLOAD_CACHE_DIR);
        FileUtil.deleteFile(FilePath.LOG_DIR_CACHE);
    }
}

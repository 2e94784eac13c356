/*
 * Samsung variant with the same root-dependent SDK claim and the same student deny sweep as
 * SamsungProcessor. It also always denies a fixed input-method package. Unlike SamsungProcessor,
 * it keeps the base domain rules on every API level.
 */
package com.zalnerex.launcher.common.process.compat;

import android.content.pm.ApplicationInfo;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZCommand;

import java.util.List;
import java.util.Set;

class SamsungV3Processor extends SdkProcessor {

    @Override
    public boolean isSdkSupport() {
        return !ZCommand.isRoot();
    }

    @Override
    void studentFirewall(Set<String> allowPkg, Set<String> denyPkg) {
        super.studentFirewall(allowPkg, denyPkg);
        XHLog.i("FireWall[Lc] ", "客户端 - 学生端 执行特殊防火墙规则");
        Set<String> whiteList = DeviceSupportCompat.getInstance().getFixAppWhiteList();
        Set<String> blackList = DeviceSupportCompat.getInstance().getAppBlackList();
        List<ApplicationInfo> installedApps = AppUtil.getInstalledApplications(BaseApplication.getInstance(), 0);
        for (ApplicationInfo appInfo : installedApps) {
            String packageName = appInfo.packageName;
            if (!allowPkg.contains(packageName) && !whiteList.contains(packageName) && !blackList.contains(packageName)) {
                denyPkg.add(packageName);
            }
        }
        // Added after the sweep, so this package is denied even when the allow roster or the
        // whitelist holds it; dealRoster later drops it if it is not installed.
        denyPkg.add("com.sec.android.inputmethod");
    }
}

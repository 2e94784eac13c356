/*
 * SDK handler for Samsung devices. It claims SDK support only on unrooted devices, so the proxy
 * switches to root firewall rules once root is present. For students it denies every installed app
 * that is not already allowed, whitelisted or blacklisted. On API level 21 and below it sends no
 * domain rules.
 */
package com.zalnerex.launcher.common.process.compat;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZCommand;

import java.util.List;
import java.util.Set;

class SamsungProcessor extends SdkProcessor {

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
            // Example: with allowPkg {a}, whitelist {b}, blacklist {c} and installed apps a, b, c
            // and d, only d is added to denyPkg.
            if (!allowPkg.contains(packageName) && !whiteList.contains(packageName) && !blackList.contains(packageName)) {
                denyPkg.add(packageName);
            }
        }
    }

    @Override
    protected void dealDomainRules(Set<String> domainSet) {
        super.dealDomainRules(domainSet);
        if (Build.VERSION.SDK_INT <= 21) {
            domainSet.clear();
        }
    }

    @Override
    protected void dealRoster(Set<String> allowPkg, Set<String> denyPkg) {
        super.dealRoster(allowPkg, denyPkg);
    }
}

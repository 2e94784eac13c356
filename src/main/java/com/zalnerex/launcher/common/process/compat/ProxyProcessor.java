/*
 * Wraps the chosen handler and adds logging, a permission gate and root fallbacks around it.
 * Firewall calls run only when Permission.FIRE_WALL is granted, and they go to a fresh
 * RootProcessor when the handler reports no SDK support. setSystemTime always goes through root.
 */
package com.zalnerex.launcher.common.process.compat;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Permission;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZCommand;

import java.util.Date;

public class ProxyProcessor extends BaseProcessorCompat {
    private BaseProcessorCompat processorCompat;

    public ProxyProcessor(BaseProcessorCompat processorCompat) {
        this.processorCompat = processorCompat;
    }

    @Override
    public boolean isSdkSupport() {
        return processorCompat.isSdkSupport();
    }

    @Override
    public boolean installApk(String apkPath) {
        return processorCompat.installApk(apkPath);
    }

    /**
     * When the package is not installed, it skips the call and reports success, so removing an
     * absent app never counts as a failure.
     */
    @Override
    public boolean unInstallApk(String packageName) {
        XHLog.i("Application[Lc] ", "unInstallApk : " + packageName);
        if (AppUtil.isInstalled(BaseApplication.getInstance(), packageName)) {
            return processorCompat.unInstallApk(packageName);
        }
        return true;
    }

    @Override
    public void executeAppFirewall() {
        if (Permission.checkPermission(Permission.FIRE_WALL)) {
            // Among the shown handlers only the two Samsung ones can return false here, on a
            // rooted device; root iptables rules are then used instead of the vendor SDK.
            if (isSdkSupport()) {
                XHLog.i("FireWall[Lc] ", "SDK设置应用防火墙！");
                processorCompat.executeAppFirewall();
            } else {
                XHLog.i("FireWall[Lc] ", "Root设置应用防火墙！");
                new RootProcessor().executeAppFirewall();
            }
        } else {
            XHLog.e("FireWall[Lc] ", "没有防火墙权限，不执行！");
        }
    }

    @Override
    public void executeDomainFirewall() {
        if (Permission.checkPermission(Permission.FIRE_WALL)) {
            if (isSdkSupport()) {
                XHLog.i("FireWall[Lc] ", "SDK设置域名防火墙！");
                processorCompat.executeDomainFirewall();
            } else {
                XHLog.i("FireWall[Lc] ", "Root设置域名防火墙！");
                new RootProcessor().executeDomainFirewall();
            }
        } else {
            XHLog.e("FireWall[Lc] ", "没有防火墙权限，不执行！");
        }
    }

    /**
     * Flushes iptables first when root is available and then lets the wrapped handler clear its
     * own rules, so rules are removed whichever path set them.
     */
    @Override
    public void clearAllRules() {
        XHLog.i("FireWall[Lc] ", "清除防火墙！");
        if (ZCommand.isRoot()) {
            new RootProcessor().clearAllRules();
        }
        processorCompat.clearAllRules();
    }

    /**
     * Ignores the wrapped handler and always uses the root date command, so the result depends on
     * root access.
     */
    @Override
    public boolean setSystemTime(Date time) {
        XHLog.i("Debug[Lc] ", "设置系统时间 : " + time);
        return new RootProcessor().setSystemTime(time);
    }
}

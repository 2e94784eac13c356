/*
 * Handler for rooted devices without vendor SDK support. Apps are installed and removed silently
 * through AppUtil, and student or teacher firewall rules are applied through FirewallUtil.
 * Clearing flushes iptables, and the clock is set with the date command; the domain firewall does
 * nothing here.
 */
package com.zalnerex.launcher.common.process.compat;

import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.util.firewall.FirewallUtil;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZCommand;
import com.zaze.utils.date.ZDateUtil;

import java.util.Date;

/**
 * Root下的处理
 */
class RootProcessor extends BaseProcessorCompat {

    @Override
    public boolean setSystemTime(Date time) {
        // The time is formatted as yyyyMMdd.HHmmss for date -s, and success is read from the
        // command result.
        return ZCommand.isSuccess(ZCommand.execRootCmdForRes("date -s " + ZDateUtil.dateToString(time, "yyyyMMdd.HHmmss")));
    }

    @Override
    public boolean installApk(String apkPath) {
        return AppUtil.installApkSilent(apkPath);
    }

    @Override
    public boolean unInstallApk(String packageName) {
        return AppUtil.unInstallApkSilent(packageName);
    }

    @Override
    public void executeAppFirewall() {
        if (SessionData.isStudentLauncher()) {
            FirewallUtil.executeStuRules();
        } else {
            FirewallUtil.executeTeaRules();
        }
    }

    @Override
    public void executeDomainFirewall() {
    }

    @Override
    public void clearAllRules() {
        ZCommand.execRootCmd("iptables -F");
    }

    @Override
    public boolean isSdkSupport() {
        return true;
    }

}

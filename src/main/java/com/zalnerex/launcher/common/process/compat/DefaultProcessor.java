/*
 * Fallback used when there is neither vendor SDK support nor root. App install and removal go
 * through AppUtil with the application context, and every firewall operation does nothing.
 */
package com.zalnerex.launcher.common.process.compat;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zaze.utils.AppUtil;

/**
 * 无需激活等权限时默认处理
 */
class DefaultProcessor extends BaseProcessorCompat {

    @Override
    public boolean installApk(String apkPath) {
        AppUtil.install(BaseApplication.getInstance(), apkPath);
        // Always reports success; nothing from AppUtil.install is checked.
        return true;
    }

    @Override
    public boolean unInstallApk(String packageName) {
        AppUtil.unInstall(BaseApplication.getInstance(), packageName);
        return true;
    }

    @Override
    public void executeAppFirewall() {
    }

    @Override
    public void executeDomainFirewall() {
    }

    @Override
    public void clearAllRules() {
    }

    @Override
    public boolean isSdkSupport() {
        return true;
    }
}

/*
 * Applies app and firewall policy through the vendor policy proxies from PolicyManager, and vendor
 * subclasses change the outcome by overriding studentFirewall, dealRoster and dealDomainRules.
 * executeAppFirewall builds an allow set and a deny set from the teacher defaults, the stored and
 * deleted rosters, the required apps and the fixed white roster. It then filters both sets to
 * installed packages and sends them. executeDomainFirewall runs only for the student launcher.
 */
package com.zalnerex.launcher.common.process.compat;

import android.content.pm.PackageInfo;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.R;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.constants.Network;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zalnerex.launcher.common.data.entity.FirewallRule;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.sdk.proxy.PolicyManager;
import com.zalnerex.launcher.common.util.firewall.FirewallUtil;
import com.zalnerex.launcher.common.util.regular.RegularProcessor;
import com.zalnerex.launcher.common.util.regular.UrlRegular;
import com.zalnerex.system.common.IFirewallPolicy;
import com.zaze.utils.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 使用SDK处理时
 *
 */
class SdkProcessor extends BaseProcessorCompat {

    @Override
    public boolean installApk(String apkPath) {
        return PolicyManager.getApplicationPolicyProxy().installApplication(apkPath);
    }

    @Override
    public boolean unInstallApk(String packageName) {
        return PolicyManager.getApplicationPolicyProxy().uninstallApplication(packageName);
    }

    @Override
    public void executeAppFirewall() {
        Set<String> allowPkg = new HashSet<>();
        Set<String> denyPkg = new HashSet<>();
        if (!SessionData.isStudentLauncher()) {
            // 老师客户端
            teacherFirewall(allowPkg, denyPkg);
        }
        List<FirewallRoster> rosters = new ArrayList<>();
        rosters.addAll(ModelFactory.getFirewallModel().getFirewallRoster());
        rosters.addAll(ModelFactory.getFirewallModel().getDeleteFirewallRoster());
        for (FirewallRoster roster : rosters) {
            String packageName = roster.getPackageName();
            // Status 0 moves the package from deny to allow. A forbidden network adds it to deny
            // without removing it from allow, so a package allowed earlier can end up in both
            // sets.
            if (roster.getStatus() == 0) {
                denyPkg.remove(packageName);
                allowPkg.add(packageName);
            } else if (roster.getNetwork() == Network.FORBIDDEN.ordinal()) {
                denyPkg.add(packageName);
            } else {
                allowPkg.add(packageName);
            }
        }
        // Required apps, the student additions and the fixed white roster are only added to allow
        // and never removed from deny.
        for (AppInfo appInfo : ModelFactory.getAppModel().getUserNeedInstallAppList()) {
            allowPkg.add(appInfo.getPackageName());
        }
        if (SessionData.isStudentLauncher()) {
            XHLog.i("FireWall[Lc] ", "客户端 - 学生端 执行特殊防火墙规则");
            studentFirewall(allowPkg, denyPkg);
        }
        allowPkg.addAll(FirewallUtil.getFixFirewallWhiteRosterPkg());
        // Runs after every addition, so all earlier entries pass the installed-package filter,
        // except entries an override adds after calling super.
        dealRoster(allowPkg, denyPkg);
        actualExecute(allowPkg, denyPkg);
    }

    /**
     * Hook for student-only additions, called after the rosters and required apps are merged and
     * before the fixed white roster; empty here.
     */
    void studentFirewall(Set<String> allowPkg, Set<String> denyPkg) {
    }

    @Override
    public void executeDomainFirewall() {
        // 域名防火墙只对学生端执行
        if (!SessionData.isStudentLauncher()) {
            return;
        }
        // The resource domains are seeded before dealDomainRules, so an override that clears the
        // set drops them too.
        Set<String> domainSet = new HashSet<>(Arrays.asList(BaseApplication.getInstance().getStringArray(R.array.app_firewall_domains)));
        dealDomainRules(domainSet);
        // An empty set skips addDomainsRules, but the app-domain rules below are still sent.
        if (!domainSet.isEmpty()) {
            PolicyManager.getFirewallPolicyProxy().addDomainsRules(new ArrayList<>(domainSet));
        }
        PolicyManager.getFirewallPolicyProxy().addAppDomainsRules(
                Arrays.asList(BaseApplication.getInstance().getStringArray(R.array.app_firewall_domains_app)),
                Collections.singletonList("*"),
                Collections.singletonList("www.google.com")
        );
    }

    /**
     * Skips deleted rules, disabled rules and any URL that matches as an IP. It adds the domain of
     * each URL that RegularProcessor accepts, and duplicates collapse in the set.
     */
    protected void dealDomainRules(Set<String> domainSet) {
        List<FirewallRule> fireWallList = ModelFactory.getFirewallModel().getFirewallRules();
        for (FirewallRule item : fireWallList) {
            if (item.isDelete()) {
                continue;
            }
            String url = item.getUrl();
            if (item.isEnable() && !RegularProcessor.matchIp(url).isMatched()) {
                UrlRegular urlRegular = RegularProcessor.matchUrl(url);
                if (urlRegular.isMatched()) {
                    domainSet.add(urlRegular.getDomain());
                }
            }
        }
    }

    /**
     * Allows each package in the teacher default roster and denies each package in the teacher
     * black roster.
     */
    void teacherFirewall(Set<String> allowPkg, Set<String> denyPkg) {
        List<FirewallRoster> rosters = FirewallUtil.getTeaDefaultFirewallRoster();
        for (FirewallRoster roster : rosters) {
            allowPkg.add(roster.getPackageName());
        }
        denyPkg.addAll(FirewallUtil.getTeaBlackFirewallRoster());
    }

    protected void dealRoster(Set<String> allowPkg, Set<String> denyPkg) {
        //过滤一次是否已经安装
        List<PackageInfo> packageInfos = AppUtil.getInstalledPackages(BaseApplication.getInstance(), 0);
        Set<String> installedPkgs = new HashSet<>();
        for (PackageInfo item : packageInfos) {
            installedPkgs.add(item.packageName);
        }
        //保留交集,对安装应用进行过滤
        denyPkg.retainAll(installedPkgs);
        allowPkg.retainAll(installedPkgs);
    }


    /**
     * Each non-empty set is logged as a comma-joined list and then sent, and iptables is switched
     * on even when both sets are empty. Any exception is printed and swallowed, so a failure
     * partway can leave the deny list sent without the allow list.
     */
    protected void actualExecute(Set<String> allowPkg, Set<String> denyPkg) {
        try {
            IFirewallPolicy firewallPolicy = PolicyManager.getFirewallPolicyProxy();
            if (!denyPkg.isEmpty()) {
                StringBuilder pkgBuilder = new StringBuilder();
                for (String packageName : denyPkg) {
                    pkgBuilder.append(packageName).append(",");
                }
                XHLog.d("FireWall[Lc] ", "防火墙黑名单 : " + pkgBuilder.toString());
                firewallPolicy.addDenyApps(new ArrayList<>(denyPkg));
            }
            if (!allowPkg.isEmpty()) {
                StringBuilder pkgBuilder = new StringBuilder();
                for (String packageName : allowPkg) {
                    pkgBuilder.append(packageName).append(",");
                }
                XHLog.d("FireWall[Lc] ", "防火墙白名单 : " + pkgBuilder.toString());
                firewallPolicy.addAllowApps(new ArrayList<>(allowPkg));
            }
            firewallPolicy.setIptablesOption(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Clears app rules, then domain rules. An exception in the first call skips the second, and it
     * is only printed.
     */
    @Override
    public void clearAllRules() {
        try {
            IFirewallPolicy firewallPolicy = PolicyManager.getFirewallPolicyProxy();
            firewallPolicy.cleanAppRules();
            firewallPolicy.cleanDomainRules();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public boolean isSdkSupport() {
        return true;
    }
}

/*
 * Builds per-package network allow lists as FirewallRoster entries and applies them. On rooted
 * devices they go through Api as iptables rules, and on one vendor's devices BaseProcessorCompat
 * applies its own rules instead. The student list merges required apps, the server roster and a
 * fixed set of packages that are always allowed Wi-Fi and mobile. The teacher list starts from
 * every installed package minus a local black list, drops packages named by the server roster,
 * then adds the server's deleted roster back. executeRules flushes existing rules before applying,
 * so each call replaces the previous rule set rather than adding to it.
 */
package com.zalnerex.launcher.common.util.firewall;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.R;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.constants.Network;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zalnerex.launcher.common.device.DeviceSupportCompat;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat;
import com.zaze.utils.AppUtil;
import com.zaze.utils.ZCommand;
import com.zaze.utils.ZStringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FirewallUtil {

    /**
     * 初始化所有规则
     */
    public static void initRules(){
        // Nothing happens unless SessionData reports the student launcher; teacher rules are
        // applied only through executeTeaRules.
        if (!SessionData.isStudentLauncher()){
            return;
        }
        // At startup a rooted device gets only the fixed allow list, so every other package is
        // left out of the roster until executeStuRules runs with the full list.
        if (ZCommand.isRoot()) {
            XHLog.i("FireWall[Lc] ", "初始化默认Root防火墙");
            List<FirewallRoster> fixWhiteRoster = getFixFirewallWhiteRoster();
            executeRules(fixWhiteRoster);
        }else if (DeviceSupportCompat.getDeviceSupport().isLenOvoSupportDevice()){
            BaseProcessorCompat.getInstance().clearAllRules();
            BaseProcessorCompat.getInstance().executeDomainFirewall();
            BaseProcessorCompat.getInstance().executeAppFirewall();
        }else {
            XHLog.w("FireWall[Lc] ", "不执行Root防火墙规则, 没有Root权限!!");
        }
    }

    /**
     * Callers pass a complete roster, because the old rules are cleared here before the new ones
     * are applied.
     */
    private static void executeRules(List<FirewallRoster> rosterList) {
        if (ZCommand.isRoot()) {
            BaseApplication context = BaseApplication.getInstance();
            // 清空规则(iptables)
            Api.purgeIptables(context, true);
            // Flushes the filter table directly as well, after Api's own purge, so no chain is
            // left holding earlier rules.
            ZCommand.execRootCmd("iptables -F");

            // Without the FIRE_WALL permission the flush above has already run, so the device is
            // left with no rules at all.
            if (Permission.checkPermission(Permission.FIRE_WALL)) {
                // 开启防火墙
                XHLog.i("FireWall[Lc] ", "开始执行网络防火墙规则...");
                Api.setEnabled(context, true);
                Api.applyIptablesRules(context, rosterList, true);
            }else{
                XHLog.w("FireWall[Lc] ", "当前版本没有开启执行防火墙权限!!");
            }
        }else {
            XHLog.w("FireWall[Lc] ", "不执行Root防火墙规则, 没有Root权限!!");
        }
    }

    /**
     * The list may name a package more than once. getDroidApps keeps the last entry for each
     * package, so there the fixed entries, added last, override the server roster, which in turn
     * overrides the app list.
     */
    public static void executeStuRules() {
        List<FirewallRoster> rosterList = new ArrayList<>();
        // 将应用列表中的规则加入到防火墙名单中
        XHLog.i("FireWall[Lc] ", "合并应用列表中的网络规则...");
        List<AppInfo> needInstallAppList = ModelFactory.getAppModel().getUserNeedInstallAppList();
        for (AppInfo appInfo : needInstallAppList) {
            FirewallRoster firewallRoster = new FirewallRoster();
            firewallRoster.setPackageName(appInfo.getPackageName());
            firewallRoster.setName(appInfo.getAppName());
            firewallRoster.setNetwork(appInfo.getNetwork());
            rosterList.add(firewallRoster);
        }

        // 合并防火墙白名单
        XHLog.i("FireWall[Lc] ", "防火墙白名单...");
        List<FirewallRoster> whiteFirewallRoster = ModelFactory.getFirewallModel().getFirewallRoster();
        rosterList.addAll(whiteFirewallRoster);

        XHLog.i("FireWall[Lc] ", "添加必须的一些基础网络规则...");
        List<FirewallRoster> fixWhiteRoster = getFixFirewallWhiteRoster();
        rosterList.addAll(fixWhiteRoster);

        executeRules(rosterList);
    }

    /**
     * Example: the installed packages are A, B and C, with C on the black list, so the default
     * list is A and B. If the server roster names B, only A is left. If the deleted roster then
     * holds B, B is added back.
     */
    public static void executeTeaRules() {
        List<FirewallRoster> defaultFirewallRoster = getTeaDefaultFirewallRoster();

        // 教师端规则: 将服务端防火墙名单中的应用从默认白名单中去除
        List<FirewallRoster> firewallRoster = ModelFactory.getFirewallModel().getFirewallRoster();
        if (!firewallRoster.isEmpty()){
            XHLog.i("FireWall[Lc] ", "从白名单中去除服务端防火墙黑名单");
            Set<String> packNameSet = new HashSet<>();
            for (FirewallRoster fireBean : firewallRoster) {
                packNameSet.add(fireBean.getPackageName());
            }
            // The loop runs over a copy so that removing from the original list does not break the
            // iteration.
            List<FirewallRoster> defaultFirewallRosterCp = new ArrayList<>(defaultFirewallRoster);
            for (FirewallRoster fireBean : defaultFirewallRosterCp) {
                if (packNameSet.contains(fireBean.getPackageName())){
                    defaultFirewallRoster.remove(fireBean);
                }
            }
        }
        XHLog.i("FireWall[Lc] ", "将服务端已移除的防火墙黑名单 -> 加入到白名单");
        List<FirewallRoster> deleteFirewall = ModelFactory.getFirewallModel().getDeleteFirewallRoster();
        defaultFirewallRoster.addAll(deleteFirewall);
        executeRules(defaultFirewallRoster);
    }

    public static void setNeedLog(boolean active){
        Api.setNeedLog(active);
    }

    /**
     * 获取必须的一些防火墙规则
     * @return List<FirewallRoster>
     */
    public static List<FirewallRoster> getFixFirewallWhiteRoster(){
        Set<String> fixPackageNameSet = getFixFirewallWhiteRosterPkg();
        List<FirewallRoster> firewallRosters = new ArrayList<>();
        for (String packageName : fixPackageNameSet) {
            FirewallRoster firewallRoster = new FirewallRoster();
            firewallRoster.setPackageName(packageName);
            // Network values are stored as enum ordinals, and getDroidApps compares them against
            // the same ordinals.
            firewallRoster.setNetwork(Network.WIFI_AND_MOBILE.ordinal());
            firewallRosters.add(firewallRoster);
        }
        return firewallRosters;
    }

    /**
     * 必须允许联网的应用
     * @return Set<String>
     */
    public static Set<String> getFixFirewallWhiteRosterPkg(){
        Set<String> packageNameSet = new HashSet<>();
        // The launcher's own package is always allowed, along with the packages in the keep-app
        // string array.
        packageNameSet.add(BaseApplication.getInstance().getPackageName());
        packageNameSet.addAll(Arrays.asList(BaseApplication.getInstance().getStringArray(R.array.zalnerex_keep_app)));
        // 三星设备模式服务
        packageNameSet.add("com.samsung.klmsagent");
        packageNameSet.add("com.sec.esdk.elm");
        packageNameSet.add("com.android.settings");// 设置应用
        packageNameSet.add("com.adups.fota"); //系统更新
        return packageNameSet;
    }

    /**
     * 已安装应用中除黑名单外均允许联网
     */
    public static List<FirewallRoster> getTeaDefaultFirewallRoster(){
        // Flags of 0 ask for basic package info only; each package becomes an entry allowed both
        // networks unless its name is black-listed.
        List<PackageInfo> packages = AppUtil.getInstalledPackages(BaseApplication.getInstance(), 0);
        Set<String> blackFirewallRosterPkg = getTeaBlackFirewallRoster();
        List<FirewallRoster> firewallRosters = new ArrayList<>();
        for (PackageInfo packageInfo : packages) {
            if (blackFirewallRosterPkg.contains(packageInfo.packageName)){
                continue;
            }
            FirewallRoster firewallRoster = new FirewallRoster();
            firewallRoster.setPackageName(packageInfo.packageName);
            firewallRoster.setNetwork(Network.WIFI_AND_MOBILE.ordinal());
            firewallRosters.add(firewallRoster);
        }
        return firewallRosters;
    }

    public static Set<String> getTeaBlackFirewallRoster(){
        Set<String> packageNameSet = new HashSet<>();
        // The teacher black list comes only from the black_app string array resource.
        packageNameSet.addAll(Arrays.asList(BaseApplication.getInstance().getStringArray(R.array.black_app)));
        return packageNameSet;
    }

    /**
     * Maps the roster onto installed apps that hold INTERNET, keyed by uid. Packages that share a
     * uid share one DroidApp. The network field decides selectedWifi and selected3g. Any exception
     * makes the method return null instead of a partial result.
     */
    public static SparseArray<Api.DroidApp> getDroidApps(Context context, List<FirewallRoster> firewallRosters) {
        try {
            Map<String, FirewallRoster> rosterConfigMap = new HashMap<>();
            String packageName;
            for (FirewallRoster rosterConfig : firewallRosters) {
                packageName = ZStringUtil.parseString(rosterConfig.getPackageName());
                // A later entry for the same package name replaces an earlier one.
                rosterConfigMap.put(packageName, rosterConfig);
            }
            PackageManager pkgmanager = context.getPackageManager();
            List<ApplicationInfo> installedPackages = pkgmanager.getInstalledApplications(0);
            SparseArray<Api.DroidApp> apps = new SparseArray<Api.DroidApp>();
            for (ApplicationInfo app : installedPackages) {
                String pkgname = app.packageName;
                // 系统/非系统应用都处理, 只跳过没有联网权限的应用
                if (pkgmanager.checkPermission(Manifest.permission.INTERNET, pkgname) != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                // When two packages share a uid, the later one overwrites appPackageName and
                // appinfo. Its roster entry, if any, overwrites the flags; if it has no entry, the
                // flags set for the earlier package stay.
                Api.DroidApp cachedApp = apps.get(app.uid);
                if (cachedApp == null) {
                    cachedApp = new Api.DroidApp();
                    cachedApp.uid = app.uid;
                }

                cachedApp.appPackageName = pkgname;
                cachedApp.appinfo = app;

                FirewallRoster rosterConfig;
                // A package missing from the roster keeps whatever flags the DroidApp already had,
                // and is still put in the map.
                if (rosterConfigMap.containsKey(pkgname)) {
                    rosterConfig = rosterConfigMap.get(pkgname);
                    int network = rosterConfig.getNetwork();
                    if (network == Network.WIFI.ordinal()) {
                        cachedApp.selected3g = false;
                        cachedApp.selectedWifi = true;
                    } else if (network == Network.MOBILE_TRAFFIC.ordinal()) {
                        cachedApp.selected3g = true;
                        cachedApp.selectedWifi = false;
                    } else if (network == Network.WIFI_AND_MOBILE.ordinal()) {
                        cachedApp.selected3g = true;
                        cachedApp.selectedWifi = true;
                    } else {
                        // 其他情况不允许联网
                        cachedApp.selected3g = false;
                        cachedApp.selectedWifi = false;
                    }
                }
                apps.put(app.uid, cachedApp);
            }

            return apps;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

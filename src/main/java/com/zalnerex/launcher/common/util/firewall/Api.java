/*
 * Builds and runs an iptables script for a per-uid whitelist. Applying creates or flushes four
 * chains and hooks the main chain at the top of OUTPUT. Traffic is routed by interface into a
 * Wi-Fi or mobile chain, listed uids and root are returned, and everything else is rejected;
 * purging unhooks the main chain and flushes all four. The enabled flag lives in SharedPreferences
 * and gates only applying, and the static needLog flag adds a LOG rule before the reject.
 */
package com.zalnerex.launcher.common.util.firewall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.SparseArray;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zaze.utils.ZCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * iptables 白名单防火墙: 只放行名单中按 WIFI / 移动网络允许联网的应用(按 uid), 其余拒绝
 */
public class Api {
    private static final String TAG = "FireWall[Lc] ";
    private static final String PREFS_NAME = "firewall_api";
    private static final String PREF_ENABLED = "enabled";
    private static final String CHAIN = "zfirewall";
    private static final String CHAIN_WIFI = "zfirewall-wifi";
    private static final String CHAIN_3G = "zfirewall-3g";
    private static final String CHAIN_REJECT = "zfirewall-reject";
    /**
     * The trailing + is the iptables wildcard, so wlan+ matches wlan0, wlan1 and so on.
     */
    private static final String[] ITFS_WIFI = {"tiwlan+", "wlan+", "eth+", "ra+"};
    private static final String[] ITFS_3G = {"rmnet+", "pdp+", "ppp+", "uwbr+", "wimax+", "vsnet+", "ccmni+", "usb+"};

    private static boolean needLog = false;

    /**
     * One app's firewall entry: its uid, and whether it may use Wi-Fi and mobile data.
     */
    public static class DroidApp {
        public int uid;
        public String appPackageName;
        public ApplicationInfo appinfo;
        public boolean selected3g;
        public boolean selectedWifi;
    }

    public static void setNeedLog(boolean active) {
        needLog = active;
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_ENABLED, enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PREF_ENABLED, false);
    }

    /**
     * 清除本防火墙的链和规则
     */
    public static boolean purgeIptables(Context context, boolean showErrors) {
        List<String> cmds = new ArrayList<>();
        // Unhooks the main chain from OUTPUT, then empties all four chains. The chains stay
        // defined for the next apply.
        cmds.add("iptables -D OUTPUT -j " + CHAIN);
        for (String chain : new String[]{CHAIN, CHAIN_WIFI, CHAIN_3G, CHAIN_REJECT}) {
            cmds.add("iptables -F " + chain);
        }
        return run(cmds, showErrors);
    }

    public static boolean applyIptablesRules(Context context, List<FirewallRoster> rosters, boolean showErrors) {
        // When disabled, no commands run and false is returned, so any existing rules stay in
        // place.
        if (!isEnabled(context)) {
            XHLog.w(TAG, "防火墙未开启, 不执行规则");
            return false;
        }
        SparseArray<DroidApp> apps = FirewallUtil.getDroidApps(context, rosters);
        List<String> cmds = new ArrayList<>();
        for (String chain : new String[]{CHAIN, CHAIN_WIFI, CHAIN_3G, CHAIN_REJECT}) {
            // -N fails quietly when the chain already exists because errors are discarded; -F then
            // empties it, so a rerun starts from empty chains.
            cmds.add("iptables -N " + chain);
            cmds.add("iptables -F " + chain);
        }
        // Deleting first stops a rerun from adding a second jump. Position 1 puts the jump ahead
        // of other OUTPUT rules.
        cmds.add("iptables -D OUTPUT -j " + CHAIN);
        cmds.add("iptables -I OUTPUT 1 -j " + CHAIN);
        if (needLog) {
            cmds.add("iptables -A " + CHAIN_REJECT + " -j LOG --log-prefix \"[ZFIREWALL] \" --log-uid");
        }
        // Appended after the optional LOG rule, so a packet is logged before it is rejected.
        cmds.add("iptables -A " + CHAIN_REJECT + " -j REJECT");
        // 本机回环和 DNS 放行
        cmds.add("iptables -A " + CHAIN + " -o lo -j RETURN");
        cmds.add("iptables -A " + CHAIN + " -p udp --dport 53 -j RETURN");
        for (String itf : ITFS_WIFI) {
            cmds.add("iptables -A " + CHAIN + " -o " + itf + " -j " + CHAIN_WIFI);
        }
        for (String itf : ITFS_3G) {
            cmds.add("iptables -A " + CHAIN + " -o " + itf + " -j " + CHAIN_3G);
        }
        if (apps != null) {
            // An app may be listed in both chains, one or neither. One with neither flag gets no
            // RETURN and reaches the reject rule.
            for (int i = 0; i < apps.size(); i++) {
                DroidApp app = apps.valueAt(i);
                if (app.selectedWifi) {
                    cmds.add("iptables -A " + CHAIN_WIFI + " -m owner --uid-owner " + app.uid + " -j RETURN");
                }
                if (app.selected3g) {
                    cmds.add("iptables -A " + CHAIN_3G + " -m owner --uid-owner " + app.uid + " -j RETURN");
                }
            }
        }
        // root(uid 0) 的系统流量不拦截
        cmds.add("iptables -A " + CHAIN_WIFI + " -m owner --uid-owner 0 -j RETURN");
        cmds.add("iptables -A " + CHAIN_3G + " -m owner --uid-owner 0 -j RETURN");
        // These catch-alls come after every RETURN, so any uid not matched above goes to the
        // reject chain.
        cmds.add("iptables -A " + CHAIN_WIFI + " -j " + CHAIN_REJECT);
        cmds.add("iptables -A " + CHAIN_3G + " -j " + CHAIN_REJECT);
        return run(cmds, showErrors);
    }

    private static boolean run(List<String> cmds, boolean showErrors) {
        StringBuilder script = new StringBuilder();
        for (String cmd : cmds) {
            // Each command gets its own line with stderr discarded, so an expected failure such as
            // deleting a missing rule stays silent.
            script.append(cmd).append(" 2>/dev/null\n");
        }
        try {
            // true is returned whenever execRootCmd returns without an exception. Failures are
            // logged only when showErrors is set.
            ZCommand.execRootCmd(script.toString());
            return true;
        } catch (Exception e) {
            if (showErrors) {
                XHLog.e(TAG, "执行 iptables 失败 : %s", e);
            }
            return false;
        }
    }
}

/*
 * Keeps the firewall roster and firewall rules in greenDAO tables. Roster saves merge into the
 * table by package name, reusing local ids so that insertOrReplace overwrites matching rows, and
 * every saved entry is stamped with the batch version. Reads split the roster by status, with 1
 * returned by getFirewallRoster and 0 by getDeleteFirewallRoster. The highest stored version is
 * what the next sync reads back. Rules are upserted and are removed only by
 * deleteAllFirewallRules.
 */
package com.zalnerex.launcher.common.data.source.local;

import com.zalnerex.greendao.FirewallRosterDao;
import com.zalnerex.greendao.FirewallRuleDao;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zalnerex.launcher.common.data.entity.FirewallRule;
import com.zalnerex.launcher.common.data.source.FirewallDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description: 安全策略(白名单、后台运行/杀进程)
 */
public class FirewallLocalDataSource extends BaseLocalDataSource implements FirewallDataSource.Local {
    private FirewallRosterDao firewallRosterDao() {
        return getDaoSession().getFirewallRosterDao();
    }

    private FirewallRuleDao firewallRuleDao() {
        return getDaoSession().getFirewallRuleDao();
    }


    @Override
    public void saveFirewallRoster(@Nullable ArrayList<FirewallRoster> responseList, long version) {
        // Null or empty input returns without touching the table, so earlier roster rows stay,
        // unlike the class saves.
        if (responseList == null || responseList.isEmpty()) {
            return;
        }
        // 沿用本地已有记录的 id，使同包名的记录被覆盖
        List<FirewallRoster> localList = firewallRosterDao().queryBuilder().list();
        // If two local rows share a package name, the one that comes later in query order supplies
        // the id.
        HashMap<String, Long> localMap = new HashMap<>();
        for (FirewallRoster roster : localList) {
            localMap.put(roster.getPackageName(), roster.getId());
        }

        for (FirewallRoster roster : responseList) {
            String packageName = roster.getPackageName();
            if (localMap.containsKey(packageName)) {
                // For example, a local row {package "a", id 5} gives the incoming "a" entry id 5,
                // so that row is replaced instead of a second "a" row being added.
                roster.setId(localMap.get(packageName));
            }
            // getFirewallRosterLatestVersion later reads this batch version back.
            roster.setVersion(version);
        }
        firewallRosterDao().insertOrReplaceInTx(responseList);
    }


    @NotNull
    @Override
    public List<FirewallRoster> getFirewallRoster() {
        return firewallRosterDao().queryBuilder()
                .where(FirewallRosterDao.Properties.Status.eq(1))
                .list();
    }

    @NotNull
    @Override
    public List<FirewallRoster> getDeleteFirewallRoster() {
        return firewallRosterDao().queryBuilder()
                .where(FirewallRosterDao.Properties.Status.eq(0))
                .list();
    }

    @Nullable
    @Override
    public FirewallRoster getFirewallRoster(@NotNull String packageName) {
        // Status is not filtered here, so the newest-version entry is returned even if it is
        // marked deleted; null when the package is absent.
        List<FirewallRoster> list = firewallRosterDao().queryBuilder()
                .where(FirewallRosterDao.Properties.PackageName.eq(packageName))
                .orderDesc(FirewallRosterDao.Properties.Version)
                .limit(1)
                .list();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public long getFirewallRosterLatestVersion() {
        // Returns 0 on an empty table, so the first sync starts from version 0.
        List<FirewallRoster> list = firewallRosterDao().queryBuilder()
                .orderDesc(FirewallRosterDao.Properties.Version)
                .limit(1)
                .list();
        if (list.isEmpty()) {
            return 0;
        }
        return list.get(0).getVersion();
    }

    @Override
    public void saveFirewallRules(@NotNull ArrayList<FirewallRule> list) {
        // Rules are not cleared first; rows with new keys add up until deleteAllFirewallRules is
        // called.
        firewallRuleDao().insertOrReplaceInTx(list);
    }


    @NotNull
    @Override
    public List<FirewallRule> getFirewallRules() {
        return firewallRuleDao().queryBuilder().list();
    }

    @Override
    public void deleteAllFirewallRules() {
        firewallRuleDao().deleteAll();
    }
}

/*
 * Keeps named version numbers as key/value rows in greenDAO, one under "AppSecurityVersion" and
 * one under "message_version". Reads give a default when no row exists yet. Updates load the
 * existing row or create one carrying the key, set the version, and insertOrReplace it.
 */
package com.zalnerex.launcher.common.data.source.local;

import com.xh.xhcore.common.http.strategy.LogUtils;
import com.zalnerex.greendao.VersionEntityDao;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.VersionEntity;
import com.zalnerex.launcher.common.data.source.VersionDataSource;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Description: 版本号的本地数据源
 */
public class VersionLocalDataSource extends BaseLocalDataSource implements VersionDataSource.Local {

    private VersionEntityDao versionEntityDao() {
        return getDaoSession().getVersionEntityDao();
    }


    private VersionEntity getAppSecurity() {
        List<VersionEntity> list = versionEntityDao().queryBuilder()
                .where(VersionEntityDao.Properties.Key.eq("AppSecurityVersion"))
                .limit(1)
                .list();
        if (list.isEmpty()) {
            // This new entity is returned unsaved; it is written only when
            // updateAppSecurityVersion stores it.
            VersionEntity security = new VersionEntity();
            security.setKey("AppSecurityVersion");
            return security;
        }
        return list.get(0);
    }

    @Override
    public long getAppSecurityVersion() {
        return getAppSecurity().getVersion();
    }

    @Override
    public void updateAppSecurityVersion(long version) {
        VersionEntity security = getAppSecurity();
        // Reusing the loaded entity lets insertOrReplace overwrite the stored row instead of
        // adding a second row with the same key.
        security.setVersion(version);

        versionEntityDao().insertOrReplace(security);
    }

    @Override
    public long getMessageListVersion() {
        List<VersionEntity> list = versionEntityDao().queryBuilder()
                .where(VersionEntityDao.Properties.Key.eq("message_version"))
                .limit(1)
                .list();
        if (list.isEmpty()) {
            // Gives 0 when no message version is stored yet, whereas getAppSecurityVersion reads
            // the version of a fresh unsaved entity.
            return 0;
        }
        return list.get(0).getVersion();
    }

    @Override
    public void updateMessageListVersion(@Nullable Long version) {
        // A null version is logged and skipped, so the stored message version stays unchanged.
        if (version == null) {
            LogUtils.d("Log[Lc] ", "接口无更新");
            return;
        }
        // Same load-or-create steps as updateAppSecurityVersion, written inline for the message
        // key.
        List<VersionEntity> list = versionEntityDao().queryBuilder()
                .where(VersionEntityDao.Properties.Key.eq("message_version"))
                .limit(1)
                .list();
        VersionEntity messageVersion;
        if (list.isEmpty()) {
            messageVersion = new VersionEntity();
            messageVersion.setKey("message_version");
        } else {
            messageVersion = list.get(0);
        }
        messageVersion.setVersion(version);
        versionEntityDao().insertOrReplace(messageVersion);
    }
}

/*
 * Builds one session-scoped DAO per entity type from the DaoConfig map that DaoMaster prepared,
 * and exposes them through getters. The constructor clones each shared config and sets up that
 * clone's identity scope, so entity caches belong to this session and are not shared with other
 * sessions from the same DaoMaster. It then creates the DAOs with those clones and registers each
 * against its entity class, which lets the generic AbstractDaoSession methods find the right DAO
 * for an object. clear() empties the caches without touching the database.
 */
package com.zalnerex.greendao;

import java.util.Map;

import com.zalnerex.launcher.common.data.entity.AppBlackRoster;
import com.zalnerex.launcher.common.data.entity.AppConfig;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateTask;
import com.zalnerex.launcher.common.data.entity.ClassEntity;
import com.zalnerex.launcher.common.data.entity.FirewallRoster;
import com.zalnerex.launcher.common.data.entity.FirewallRule;
import com.zalnerex.launcher.common.data.entity.MemberEntity;
import com.zalnerex.launcher.common.data.entity.MessageEntity;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.common.data.entity.VersionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own clone and holds its identity scope; the DAO built from it
     * and clear() work on the same object.
     */
    private final DaoConfig appBlackRosterDaoConfig;
    private final DaoConfig appConfigDaoConfig;
    private final DaoConfig appInfoDaoConfig;
    private final DaoConfig appInstalledStatusDaoConfig;
    private final DaoConfig appNotificationDaoConfig;
    private final DaoConfig appUpdateStatusDaoConfig;
    private final DaoConfig appUpdateTaskDaoConfig;
    private final DaoConfig classEntityDaoConfig;
    private final DaoConfig firewallRosterDaoConfig;
    private final DaoConfig firewallRuleDaoConfig;
    private final DaoConfig memberEntityDaoConfig;
    private final DaoConfig messageEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig versionEntityDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned by its getter, so repeated calls give
     * the same instance.
     */
    private final AppBlackRosterDao appBlackRosterDao;
    private final AppConfigDao appConfigDao;
    private final AppInfoDao appInfoDao;
    private final AppInstalledStatusDao appInstalledStatusDao;
    private final AppNotificationDao appNotificationDao;
    private final AppUpdateStatusDao appUpdateStatusDao;
    private final AppUpdateTaskDao appUpdateTaskDao;
    private final ClassEntityDao classEntityDao;
    private final FirewallRosterDao firewallRosterDao;
    private final FirewallRuleDao firewallRuleDao;
    private final MemberEntityDao memberEntityDao;
    private final MessageEntityDao messageEntityDao;
    private final UserEntityDao userEntityDao;
    private final VersionEntityDao versionEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, whose generic entity methods run against it.
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw; cloning keeps this session's cache out of the master's shared config.
        appBlackRosterDaoConfig = daoConfigMap.get(AppBlackRosterDao.class).clone();
        // Sets up the cache for the chosen type: with IdentityScopeType.Session, loaded entities
        // are cached by key; with None, no cache is kept.
        appBlackRosterDaoConfig.initIdentityScope(type);

        appConfigDaoConfig = daoConfigMap.get(AppConfigDao.class).clone();
        appConfigDaoConfig.initIdentityScope(type);

        appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);

        appInstalledStatusDaoConfig = daoConfigMap.get(AppInstalledStatusDao.class).clone();
        appInstalledStatusDaoConfig.initIdentityScope(type);

        appNotificationDaoConfig = daoConfigMap.get(AppNotificationDao.class).clone();
        appNotificationDaoConfig.initIdentityScope(type);

        appUpdateStatusDaoConfig = daoConfigMap.get(AppUpdateStatusDao.class).clone();
        appUpdateStatusDaoConfig.initIdentityScope(type);

        appUpdateTaskDaoConfig = daoConfigMap.get(AppUpdateTaskDao.class).clone();
        appUpdateTaskDaoConfig.initIdentityScope(type);

        classEntityDaoConfig = daoConfigMap.get(ClassEntityDao.class).clone();
        classEntityDaoConfig.initIdentityScope(type);

        firewallRosterDaoConfig = daoConfigMap.get(FirewallRosterDao.class).clone();
        firewallRosterDaoConfig.initIdentityScope(type);

        firewallRuleDaoConfig = daoConfigMap.get(FirewallRuleDao.class).clone();
        firewallRuleDaoConfig.initIdentityScope(type);

        memberEntityDaoConfig = daoConfigMap.get(MemberEntityDao.class).clone();
        memberEntityDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        versionEntityDaoConfig = daoConfigMap.get(VersionEntityDao.class).clone();
        versionEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs have an identity scope, because greenDAO's
        // AbstractDao takes the scope from the config when it is constructed.
        appBlackRosterDao = new AppBlackRosterDao(appBlackRosterDaoConfig, this);
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        appInstalledStatusDao = new AppInstalledStatusDao(appInstalledStatusDaoConfig, this);
        appNotificationDao = new AppNotificationDao(appNotificationDaoConfig, this);
        appUpdateStatusDao = new AppUpdateStatusDao(appUpdateStatusDaoConfig, this);
        appUpdateTaskDao = new AppUpdateTaskDao(appUpdateTaskDaoConfig, this);
        classEntityDao = new ClassEntityDao(classEntityDaoConfig, this);
        firewallRosterDao = new FirewallRosterDao(firewallRosterDaoConfig, this);
        firewallRuleDao = new FirewallRuleDao(firewallRuleDaoConfig, this);
        memberEntityDao = new MemberEntityDao(memberEntityDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        versionEntityDao = new VersionEntityDao(versionEntityDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession methods such as insert(entity)
        // or load(Class, key) dispatch by the object's class; an entity class not registered here
        // cannot be used through those methods.
        registerDao(AppBlackRoster.class, appBlackRosterDao);
        registerDao(AppConfig.class, appConfigDao);
        registerDao(AppInfo.class, appInfoDao);
        registerDao(AppInstalledStatus.class, appInstalledStatusDao);
        registerDao(AppNotification.class, appNotificationDao);
        registerDao(AppUpdateStatus.class, appUpdateStatusDao);
        registerDao(AppUpdateTask.class, appUpdateTaskDao);
        registerDao(ClassEntity.class, classEntityDao);
        registerDao(FirewallRoster.class, firewallRosterDao);
        registerDao(FirewallRule.class, firewallRuleDao);
        registerDao(MemberEntity.class, memberEntityDao);
        registerDao(MessageEntity.class, messageEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(VersionEntity.class, versionEntityDao);
    }

    /**
     * Empties this session's entity caches, so later loads build fresh objects from the database
     * rows instead of returning objects held from earlier; objects already handed out keep their
     * values but are no longer tracked.
     */
    public void clear() {
        appBlackRosterDaoConfig.clearIdentityScope();
        appConfigDaoConfig.clearIdentityScope();
        appInfoDaoConfig.clearIdentityScope();
        appInstalledStatusDaoConfig.clearIdentityScope();
        appNotificationDaoConfig.clearIdentityScope();
        appUpdateStatusDaoConfig.clearIdentityScope();
        appUpdateTaskDaoConfig.clearIdentityScope();
        classEntityDaoConfig.clearIdentityScope();
        firewallRosterDaoConfig.clearIdentityScope();
        firewallRuleDaoConfig.clearIdentityScope();
        memberEntityDaoConfig.clearIdentityScope();
        messageEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        versionEntityDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the DAOs built in the constructor; each shares this session's identity
     * scope for its entity type, so objects loaded through a DAO are cached for later loads
     * through it.
     */
    public AppBlackRosterDao getAppBlackRosterDao() {
        return appBlackRosterDao;
    }

    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    public AppInstalledStatusDao getAppInstalledStatusDao() {
        return appInstalledStatusDao;
    }

    public AppNotificationDao getAppNotificationDao() {
        return appNotificationDao;
    }

    public AppUpdateStatusDao getAppUpdateStatusDao() {
        return appUpdateStatusDao;
    }

    public AppUpdateTaskDao getAppUpdateTaskDao() {
        return appUpdateTaskDao;
    }

    public ClassEntityDao getClassEntityDao() {
        return classEntityDao;
    }

    public FirewallRosterDao getFirewallRosterDao() {
        return firewallRosterDao;
    }

    public FirewallRuleDao getFirewallRuleDao() {
        return firewallRuleDao;
    }

    public MemberEntityDao getMemberEntityDao() {
        return memberEntityDao;
    }

    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public VersionEntityDao getVersionEntityDao() {
        return versionEntityDao;
    }
}

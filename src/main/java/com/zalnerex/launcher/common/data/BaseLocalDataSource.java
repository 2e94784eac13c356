package com.zalnerex.launcher.common.data;

import com.zalnerex.greendao.DaoMaster;
import com.zalnerex.greendao.DaoSession;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Configuration;

/**
 * Base of the local data sources: all share one greenDAO session on the database named by the
 * current environment (Configuration.databaseName); a changed name opens that database.
 */
public class BaseLocalDataSource {

    private static DaoSession daoSession;
    private static String databaseName;
    private static DaoMaster.DevOpenHelper openHelper;

    /**
     * Opens the database ahead of the first query (the welcome screen calls it on an IO thread).
     */
    public static void preInitDb() {
        new BaseLocalDataSource().getDaoSession();
    }

    public DaoSession getDaoSession() {
        synchronized (BaseLocalDataSource.class) {
            String name = Configuration.getDatabaseName();
            if (daoSession == null || !name.equals(databaseName)) {
                if (openHelper != null) {
                    openHelper.close();
                }
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), name);
                daoSession = new DaoMaster(helper.getWritableDb()).newSession();
                databaseName = name;
                openHelper = helper;
            }
            return daoSession;
        }
    }
}

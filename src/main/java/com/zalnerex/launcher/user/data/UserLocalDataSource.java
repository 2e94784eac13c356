/*
 * Saves user details into the local GreenDao user table through the DAO from the shared session.
 */
package com.zalnerex.launcher.user.data;

import com.zalnerex.greendao.UserEntityDao;
import com.zalnerex.launcher.common.data.BaseLocalDataSource;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.common.data.source.UserDataSource;

/**
 * 用户 LocalDataSource
 * GreenDao
 */
public class UserLocalDataSource extends BaseLocalDataSource implements UserDataSource.Local {

    public UserLocalDataSource() {
    }

    /**
     * userEntityDao
     *
     * @return userEntityDao
     */
    private UserEntityDao userEntityDao() {
        return getDaoSession().getUserEntityDao();
    }

    /**
     * insertOrReplace 用户详细信息
     *
     * @param currentUser 用户详细信息
     */
    @Override
    public void saveUserDetail(UserEntity currentUser) {
        // Null users and ids of zero or below are ignored; insertOrReplace means a user whose id
        // is already stored overwrites that row.
        if (currentUser != null && currentUser.getId() > 0) {
            userEntityDao().insertOrReplace(currentUser);
        }
    }
}

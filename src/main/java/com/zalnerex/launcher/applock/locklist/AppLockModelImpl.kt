/*
 * Implements AppLockModel by passing the supported-list request straight to an
 * AppLockRemoteDataSource it creates and keeps.
 */
package com.zalnerex.launcher.applock.locklist

import com.zalnerex.launcher.common.model.AppLockModel
import com.zaze.utils.ZCallback

class AppLockModelImpl : AppLockModel {
    private val appLockRemoteDataSource = AppLockRemoteDataSource()
    override fun reqCanUseAppLockList(callback: ZCallback<String>) {
        appLockRemoteDataSource.reqCanUseAppLockList(callback)
    }
}

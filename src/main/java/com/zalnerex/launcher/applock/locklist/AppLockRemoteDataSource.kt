/*
 * Logs the request, then calls requestGetFul on the support path with no parameters, so the
 * response and any error reach the given callback.
 */
package com.zalnerex.launcher.applock.locklist

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.model.AppLockDataSource
import com.zaze.utils.ZCallback

class AppLockRemoteDataSource : BaseRemoteDataSource(), AppLockDataSource.Remote {
    override fun reqCanUseAppLockList(callback: ZCallback<String>) {
        XHLog.i("Http[Lc] ", "请求应用锁列表");
        requestGetFul("/api/v1/appLock/support", null, callback)
    }
}

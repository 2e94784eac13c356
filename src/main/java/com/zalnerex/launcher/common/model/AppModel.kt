/*
 * App contract in which the user app list arrives as an Observable of AppInfo. Update checks,
 * result uploads and the teacher and student security queries return a raw string through a
 * nullable ZCallback. Local app storage comes from IAppLocalDataSource.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus
import com.zalnerex.launcher.common.data.source.app.IAppLocalDataSource
import com.zalnerex.launcher.router.anno.Model
import com.zaze.utils.ZCallback
import io.reactivex.Observable

@Model(path = "/application/data/AppModelImpl")
interface AppModel : IAppLocalDataSource {
    fun requestUserAppList(version: Long): Observable<List<AppInfo>>

    fun reqUpdateInfo(appId: String, versionCode: Int, callback: ZCallback<String>?)

    fun uploadAppUpdateResult(updateStatusList: List<AppUpdateStatus>, callback: ZCallback<String>?)

    fun uploadAppInstallResult(installedStatusList: List<AppInstalledStatus>, callback: ZCallback<String>?)

    /**
     * The callback comes before version here and in reqStuAppSecurity, unlike in
     * requestUserAppList.
     */
    fun reqTeaAppSecurity(callback: ZCallback<String>?, version: Long)

    fun reqStuAppSecurity(callback: ZCallback<String>?, version: Long)
}

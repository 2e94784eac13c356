/*
 * Builds the list of apps the user can lock by matching a remote list of supported packages
 * against the local displayable apps. reqFitAppLockList starts a request through the app-lock
 * model, parses the JSON reply and pairs entries by package name, marking each one as locked from
 * the saved lock list. The local list is read once from the app model, stripped of SPECIAL_LIST
 * and uninstalled packages, then cached. Results and page states go out through LiveData.
 */
package com.zalnerex.launcher.applock.locklist

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.pm.PackageInfo

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.AppModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.ext.set
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil

import java.util.ArrayList

class AppLockListViewModel(application: Application) : AbsAndroidViewModel(application) {
    companion object {
        /**
         * Package names listed here are dropped from the local list by removeNotNeedLockApp.
         */
        val SPECIAL_LIST = listOf<String>("")
    }

    var appModel: AppModel = ModelFactory.appModel

    /**
     * Set false at the start of each request, and set true only when parsing succeeds but no
     * remote entry matches a local app.
     */
    val isShowEmptyPage = MutableLiveData<Boolean>()
    val isShowErrorPage = MutableLiveData<Boolean>()
    val appLockList = MutableLiveData<List<AppLockBean>>()
    /**
     * Filled on the first getLocalAppList call and reused afterwards; null means it has not been
     * loaded yet.
     */
    var needShowAppList: MutableList<AppInfo>? = null // 需要显示的应用列表

    /**
     * Clears both page flags before the request so that a retry does not keep showing an earlier
     * error or empty page.
     */
    fun reqFitAppLockList() {
        set(isShowErrorPage, false)
        set(isShowEmptyPage, false)
        ModelFactory.appLockModel.reqCanUseAppLockList(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                set(errorMessage, ZStringUtil.format("获取远程应用锁列表失败:\n%s(%s)", errorMsg, errorCode))
                set(isShowErrorPage, true)
            }

            override fun onCompleted() {
                set(dragLoading, false)
            }

            override fun onNext(result: String?) {
                val remoteAppLockList: List<RemoteAppLockInfo>? = JsonUtil.parseJsonToList<RemoteAppLockInfo>(
                    result,
                    object : TypeToken<List<RemoteAppLockInfo>>() {}.type
                )
                // A null parse result is treated as a format error rather than as an empty list.
                if (remoteAppLockList != null) {
                    // 本地可显示列表
                    val localList: List<AppInfo> = getLocalAppList()
                    // 已锁列表
                    val lockedList: List<String> = AppLockUtil.readAppLockList()
                    val tmpLockList: ArrayList<AppLockBean> = ArrayList()
                    // Entries are matched by package name. For example, remote [a, b] and local
                    // [b, c] give one bean for b, marked locked if b is in the saved list. A
                    // package listed twice locally yields one bean per copy.
                    for (remoteInfo in remoteAppLockList) {
                        for (localInfo in localList) {
                            if (remoteInfo.packageName == localInfo.packageName) {
                                val tmpLockBean = AppLockBean(
                                    localInfo.packageName,
                                    localInfo.appName,
                                    remoteInfo.versionName ?: "",
                                    remoteInfo.versionCode ?: 0,
                                    lockedList.contains(localInfo.packageName)
                                )
                                tmpLockList.add(tmpLockBean)
                            }
                        }
                    }
                    // An empty result still replaces appLockList, so observers see the old items
                    // cleared.
                    if (tmpLockList.size == 0) {
                        set(isShowEmptyPage, true)
                    }
                    set(appLockList, tmpLockList)
                } else {
                    set(errorMessage, "数据解析异常")
                    set(isShowErrorPage, true)
                }
            }

        })
    }

    /**
     * 获取本地可显示的应用
     */
    private fun getLocalAppList(): List<AppInfo> {
        // The cached list is returned as is, so installs or removals after the first call are not
        // reflected.
        needShowAppList?.let {
            return it
        }
        needShowAppList = appModel.needShowAppList
        needShowAppList?.let { list ->
            removeNotNeedLockApp(list)
            // Both filters edit the list in place, so the cached field holds the filtered result.
            removeNotInstallApp(list)
        }
        return needShowAppList ?: ArrayList()
    }

    /**
     * 移除未安装的应用
     */
    private fun removeNotInstallApp(needShowAppList: MutableList<AppInfo>) {
        val packageManager = getApplication<Application>().packageManager
        // 1.已安装应用列表
        val installedList: List<PackageInfo> = packageManager.getInstalledPackages(0)
        // 2.移除可显示列表中未安装的
        val iterator: MutableIterator<AppInfo> = needShowAppList.iterator()
        while (iterator.hasNext()) {
            val next: AppInfo = iterator.next()
            if (!isInstall(installedList, next.packageName)) {
                iterator.remove()
            }
        }
    }

    private fun isInstall(installedList: List<PackageInfo>, packageName: String): Boolean {
        for (info in installedList) {
            if (info.packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * 移除不用上 App lock 的应用
     */
    private fun removeNotNeedLockApp(needShowAppList: MutableList<AppInfo>) {
        val iterator = needShowAppList.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (isSpecialApp(next.packageName)) {
                iterator.remove()
            }
        }
    }

    private fun isSpecialApp(packageName: String): Boolean {
        return SPECIAL_LIST.contains(packageName)
    }
}

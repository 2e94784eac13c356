/*
 * Bridges the launcher's account and app state into the shared provider store. User records are
 * written both to a local cache under one fixed key and to the provider. Reads prefer the cache,
 * fall back to the provider, and refill the cache. Message counts and app update info are scoped
 * by the current session user id. Logout marks the stored account and user before the broadcast
 * path runs.
 */
package com.zalnerex.launcher.common.util

import android.content.Context

import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.CacheManager
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.anno.UpdateLevel
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.plugins.TaskPlugins
import com.zalnerex.provider.core.CPVDProcess
import com.zalnerex.provider.core.db.CPVDApp
import com.zalnerex.provider.core.db.CPVDAppData
import com.zalnerex.provider.core.db.CPVDMessageData
import com.zalnerex.provider.core.db.CPVDUserData
import com.zalnerex.provider.core.dto.CPVDUser
import com.zaze.utils.JsonUtil

import kotlin.jvm.JvmStatic

object ProviderUtil {

    @JvmStatic
    fun saveUser(user: CPVDUser) {
        // The cache is written before the provider, so loadUser's cache-first read returns the new
        // value at once.
        CacheManager.saveCache(getUserKey(), JsonUtil.objToJson(user))
        CPVDUserData.saveUser(BaseApplication.getInstance(), user)
    }

    @JvmStatic
    fun loadUser(context: Context): CPVDUser? {
        // On a cache hit the provider is never queried; on a miss the provider result is cached so
        // later calls skip the provider.
        var user: CPVDUser? = JsonUtil.parseJson(CacheManager.getCache(getUserKey()), CPVDUser::class.java)
        if (user == null) {
            user = CPVDUserData.getUser(context)
            CacheManager.saveCache(getUserKey(), JsonUtil.objToJson(user))
        }
        return user
    }

    /**
     * 获取消息未读数
     */
    @JvmStatic
    fun getMessageUnReadCount(context: Context, packageName: String): Int {
        val message = CPVDMessageData.getMessage(context, SessionData.getUserId(), packageName)
        // Returns 0 when the provider holds no message record for this user and package.
        return if (message != null) message.unReadCount else 0
    }

    @JvmStatic
    fun readAllMessage(context: Context, packageName: String) {
        CPVDMessageData.readAllMessage(context, SessionData.getUserId(), packageName)
    }

    @JvmStatic
    fun updateMessage(context: Context, packageName: String) {
        CPVDMessageData.updateMessage(context, SessionData.getUserId(), packageName)
    }

    @JvmStatic
    fun updateApp(appInfo: AppInfo) {
        val app = CPVDApp()
        app.appName = appInfo.appName
        app.pkgName = appInfo.packageName
        app.versionCode = appInfo.versionCode
        app.versionName = appInfo.versionName
        // True only when updateLevel equals FORCE's ordinal, so this depends on UpdateLevel's
        // declaration order; e.g. if FORCE is declared second, only updateLevel 1 sets forced.
        app.forced = UpdateLevel.FORCE.ordinal == appInfo.updateLevel
        CPVDAppData.updateAppInfo(BaseApplication.getInstance(), SessionData.getUserId(), app)
    }

    @JvmStatic
    fun markLoginOut() {
        //修改用户状态为登出
        var account = ModelFactory.accountModel.getLatelyAccount()
        // Each record gets loginStatus 2 and is skipped if missing; the user also loses its access
        // token, and saveUser clears it from both cache and provider.
        if (account != null) {
            account.loginStatus = 2
            ModelFactory.accountModel.saveLatelyAccount(JsonUtil.objToJson(account))
        }
        val user = loadUser(BaseApplication.getInstance())
        if (user != null) {
            user.loginStatus = 2
            user.accessToken = ""
            saveUser(user)
        }
    }

    @JvmStatic
    fun exit() {
        // The stored user already carries the logged-out status when TaskPlugins is asked to
        // broadcast.
        markLoginOut()
        TaskPlugins.sendLauncherLogoutBroadcast()
    }

    @JvmStatic
    fun sendLauncherLogoutBroadcast() {
        CPVDProcess.exit(BaseApplication.getInstance())
    }

    @JvmStatic
    fun getSession(): String? {
        return CPVDUserData.getSession(BaseApplication.getInstance())
    }

    @JvmStatic
    fun reSetSessionSuccess() {
        TaskPlugins.sendLauncherLoginBroadcast()
    }

    @JvmStatic
    fun sendLauncherLoginBroadcast() {
        CPVDProcess.reSetSessionSuccess(BaseApplication.getInstance())
    }

    @JvmStatic
    fun sessionFailed() {
        CPVDProcess.sessionFailed(BaseApplication.getInstance())
    }

    private fun getUserKey(): String {
        return "provider_user_key"
    }

}

/*
 * Stores a per-user app-lock password and a per-user list of locked package names as files under
 * FilePath.APP_LOCKS_DIR, and copies the lock state into CPVDAppData under the session's user id.
 * The password file holds one "userId&&encodedPassword" line per user. Callers that change it read
 * the whole file into a HashMap, edit it and rewrite it, so other users' entries are kept. Each
 * call reads the user id from SessionData again, so it acts on whoever is signed in at that
 * moment.
 */
package com.zalnerex.launcher.common.util

import android.text.TextUtils
import com.xh.xhcore.common.http.archi.MD5Util
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.provider.core.db.CPVDAppData
import java.io.File
import java.io.FileWriter
import kotlin.io.readLines

object AppLockUtil {

    @JvmStatic
    private fun readAppLockConfig(): HashMap<String, String> {
        val map = HashMap<String, String>()
        val file = File(FilePath.APP_LOCKS_DIR + "/password")
        if (!file.exists()) {
            return map
        }
        val list = file.readLines()
        for (item in list) {
            if (TextUtils.isEmpty(item)) {
                continue
            }
            // A line is kept only when splitting on "&&" gives exactly two non-empty parts, e.g.
            // "42&&abc" maps "42" to "abc"; blank or malformed lines are dropped and are lost on
            // the next rewrite.
            val items = item.split("&&")
            if (items.size == 2
                    && !TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1])) {
                map[items[0]] = items[1]
            }
        }
        return map
    }

    @JvmStatic
    private fun writeAppLockConfig(map: HashMap<String, String>) {
        val file = File(FilePath.APP_LOCKS_DIR + "/password")
        if (!file.exists()) {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
        }
        // Append is false, so the file is truncated and every map entry is written again, in
        // HashMap iteration order.
        val writer = FileWriter(file, false)
        for ((key, value) in map) {
            writer.append(key).append("&&").append(value).append("\n")
        }
        writer.close()
    }

    @JvmStatic
    fun putAppLock(password: String) {
        val map = readAppLockConfig()
        // Replaces any existing entry for this user, then sets the global lock flag for all of the
        // user's apps.
        map[getUserKey()] = MD5Util.encode(password)
        writeAppLockConfig(map)
        refreshGlobalLockStatus(true)
    }

    @JvmStatic
    fun isHadAppLock(): Boolean {
        val map = readAppLockConfig()
        return map.keys.contains(getUserKey())
    }

    /**
     *刷新所有应用的 全局加锁状态
     * @param isNeedUnlock 是否需要 验证密码
     */
    @JvmStatic
    fun refreshGlobalLockStatus(isNeedUnlock: Boolean) {
        CPVDAppData.updateGlobalAppLockedStatus(getUserLongKey(), isNeedUnlock)
    }
    /**
     * 验证应用锁密码
     */
    @JvmStatic
    fun verifyAppLockPassword(password: String): Boolean {
        val map = readAppLockConfig()
        if (!map.containsKey(getUserKey())) {
            return false
        }
        // The stored value is compared with the same MD5Util.encode transform that putAppLock
        // applied.
        return map[getUserKey()] == MD5Util.encode(password)
    }


    /**
     * 清空应用锁密码
     */
    @JvmStatic
    fun clearAppLockPassword() {
        val map = readAppLockConfig()
        map.remove(getUserKey())
        // The lock list and its database flags are cleared before the password entry is dropped;
        // the global lock flag is left as it is.
        clearAppLockList()
        writeAppLockConfig(map)
    }

    @JvmStatic
    fun readAppLockList(): MutableList<String> {
        val list = ArrayList<String>()
        val file = File(FilePath.APP_LOCKS_DIR + getUserKey())
        if (!file.exists()) {
            return list
        }
        val readList = file.readLines()
        for (item in readList) {
            if (TextUtils.isEmpty(item)) {
                continue
            }
            list.add(item)
        }
        return list
    }

    @JvmStatic
    fun writeAppLockList(packageNames: List<String>) {
        val file = File(FilePath.APP_LOCKS_DIR + getUserKey())
        if (!file.exists()) {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            file.createNewFile()
        }
        val writer = FileWriter(file)
        for (item in packageNames) {
            writer.append(item).append("\n")
        }
        writer.close()
    }

    fun addAppLockList(packageName: String) {
        val list = readAppLockList()
        // No check for an existing entry is made, so adding a name twice stores it twice, and
        // removeAppLockList removes only the first occurrence.
        list.add(packageName)
        writeAppLockList(list)
        CPVDAppData.updateAppLockStatus(getUserLongKey(), packageName, true)
    }

    fun removeAppLockList(packageName: String) {
        val list = readAppLockList()
        list.remove(packageName)
        writeAppLockList(list)
        CPVDAppData.updateAppLockStatus(getUserLongKey(), packageName, false)
    }

    @JvmStatic
    fun clearAppLockList(): Boolean {
        val file = File(FilePath.APP_LOCKS_DIR + getUserKey())
        if (file.exists()) {
            // Database flags are cleared before the delete is attempted, so they are cleared even
            // when delete returns false; a missing file counts as success.
            CPVDAppData.clearAllAppLockedStatus(getUserLongKey())
            return file.delete()
        }
        return true
    }


    /**
     * 刷新用户应用加锁信息,将其从 应用锁列表记录 转化为 数据库记录
     * 部分debug时需要条用到
     */
    @JvmStatic
    fun refreshUserApplockInfo() {
        if (Permission.isDebugMode()) {
            // The global flag is read first and written back last, so it ends with its earlier
            // value while the per-app flags are rebuilt as "true" for each listed package.
            val needUnlock = CPVDAppData.getGlobalAppLockedStatus(getUserLongKey())
            CPVDAppData.clearAllAppLockedStatus(getUserLongKey())
            val map = HashMap<String, String>()
            for (item in readAppLockList()) {
                map[item] = true.toString()
            }
            CPVDAppData.updateAppsLockStatus(getUserLongKey(), map)
            CPVDAppData.updateGlobalAppLockedStatus(getUserLongKey(), needUnlock)
        }
    }

    @JvmStatic
    private fun getUserKey(): String {
        return getUserLongKey().toString()
    }

    private fun getUserLongKey(): Long {
        return SessionData.getUserId()
    }
}

/*
 * Records device and per-app storage usage as one tracking event, at most once per interval unless
 * forced. It reads the last save time from launcher preferences, gathers total and free space plus
 * each cached app's used and clearable bytes into one JSON object, hands it to BuryUtil under a
 * fixed action code, then stores the current time.
 */
package com.zalnerex.launcher.application.bury

import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.StorageLoader
import com.zalnerex.launcher.common.util.BuryUtil
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zalnerex.system.common.log.MdmLog
import org.json.JSONArray
import org.json.JSONObject

object ApplicationBury {
    private const val KEY_LAST_TIME = "ApplicationBury_lastTime"
    private const val SAVE_SIZE_INTERVAL = 24 * 60 * 60 * 1000L//保存内存信息间隔 24小时
    private const val STORAGE_ACTION_CODE = "10165"
    @JvmStatic
     fun saveStorageUsage(force:Boolean = false) {
        val lastTime = LauncherSPUtil.get(KEY_LAST_TIME, 0L)
        // Returns early unless forced or more than the interval has passed; e.g. a save 23 hours
        // ago returns, while a stored default of 0 passes.
        if (!force && (System.currentTimeMillis() - lastTime) <= SAVE_SIZE_INTERVAL) return
        val storageStats = StorageLoader.loadStorageStats()
        val json = JSONObject()
        json.put("device_total_space", storageStats.getTotalSpace())
        json.put("device_useable_space", storageStats.getFreeSpace())
        val appSpace = JSONArray()
        // Apps come only from the storage cache, so apps not yet cached are absent from the array.
        for (appStorage in AppStorageCache.getAllAppStorage()) {
            val appJson = JSONObject()
            appJson.put("package_name", appStorage.packageName)
            appJson.put("app_used_space", appStorage.usedSpace)
            appJson.put("app_can_clear_space", appStorage.enableCleanSpace)
            appSpace.put(appJson)
        }
        json.put("device_app_space", appSpace)
        BuryUtil.saveBury(STORAGE_ACTION_CODE, json.toString())
        MdmLog.i("Debug[Lc] ","saveStorageUsage")
        // Written only after saving succeeds, so an exception earlier keeps the old time and the
        // next call tries again.
        LauncherSPUtil.put(KEY_LAST_TIME, System.currentTimeMillis())
    }

}

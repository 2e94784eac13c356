/*
 * Stores network traffic statistics as JSON in property files under the log directory. One fixed
 * file holds the latest list and a boot time, and a per-day directory holds one file per day.
 * Every list is written and read under the same traffic_list key through saveTrafficList and
 * getTrafficList, so each file carries one list and a later save replaces it. isNeedSaveBury and
 * getDayConfigs let callers scan the day directory and pick out older, unused day files.
 */
package com.zalnerex.launcher.library.network.traffic

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.log.ClientLogManager
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZStringUtil
import com.zaze.utils.config.ConfigHelper
import com.zaze.utils.date.ZDateUtil

import java.io.File

object TrafficConfig {
    private const val KEY_TRAFFIC_LIST = "traffic_list"
    private const val KEY_BOOT_TIME = "boot_time"
    private const val DAY_TRAFFIC = "DayNetworkTraffic"
    private val NET_TRAFFIC_DIR = FilePath.LOG_DIR + "/netStats"
    private val NET_TRAFFIC_DAY_DIR = NET_TRAFFIC_DIR + "/day"
    private val latelyTrafficStatsFile = ConfigHelper.newInstance("$NET_TRAFFIC_DIR/LatelyNetworkTraffic.stats")

    @JvmStatic
    fun saveLatelyBootTime(bootTime: Long) {
        latelyTrafficStatsFile.setProperty(KEY_BOOT_TIME, bootTime.toString())
    }

    @JvmStatic
    fun getLatelyBootTime(): Long {
        // A missing boot time reads as 0, and a stored value must parse as a Long.
        return latelyTrafficStatsFile.getProperty(KEY_BOOT_TIME)?.toLong() ?: 0
    }

    @JvmStatic
    fun saveLatelyTrafficList(list: List<NetTrafficStats>) {
        saveTrafficList(latelyTrafficStatsFile, list)
    }

    @JvmStatic
    fun getLatelyTrafficList(): List<NetTrafficStats>? {
        return getTrafficList(latelyTrafficStatsFile)
    }

    @JvmStatic
    fun saveDayTrafficList(time: Long = System.currentTimeMillis(), list: Collection<NetTrafficStats>?) {
        saveTrafficList(getDayTrafficStatsFile(time), list)
    }

    @JvmStatic
    fun getDayTrafficList(time: Long = System.currentTimeMillis()): List<NetTrafficStats>? {
        return getTrafficList(getDayTrafficStatsFile(time))
    }

    private fun getDayTrafficStatsFile(time: Long = System.currentTimeMillis()): ConfigHelper {
        // The file name ends with ZDateUtil.getDayEnd(time), so any two times that give the same
        // day end share one file, and each save there replaces the other's list.
        return ConfigHelper.newInstance(ZStringUtil.format("%s/%s_%s.stats", NET_TRAFFIC_DAY_DIR, DAY_TRAFFIC, ZDateUtil.getDayEnd(time)))
    }

    @JvmStatic
    private fun saveTrafficList(config: ConfigHelper, list: Collection<NetTrafficStats>?) {
        config.setProperty(KEY_TRAFFIC_LIST, JsonUtil.objToJson(list))
    }

    @JvmStatic
    fun getTrafficList(file: File): List<NetTrafficStats>? {
        return getTrafficList(ConfigHelper.newInstance(file.absolutePath))
    }

    @JvmStatic
    private fun getTrafficList(config: ConfigHelper): List<NetTrafficStats>? {
        return JsonUtil.parseJsonToList(config.getProperty(KEY_TRAFFIC_LIST), object : TypeToken<List<NetTrafficStats>>() {}.type)
    }

    @JvmStatic
    fun isNeedSaveBury(file: File): Boolean {
        // A file without create_time counts as created at 0, which always passes the age test
        // below.
        val createTime = ConfigHelper.newInstance(file.absolutePath).getProperty("create_time")?.toLong()
                ?: 0L
        // All three conditions must hold: the file was created before the start of today,
        // ClientLogManager reports it unused, and its name has the DayNetworkTraffic prefix.
        return ZDateUtil.getDayStart(System.currentTimeMillis()) > createTime && ClientLogManager.isUnused(file)
                && file.name.startsWith(DAY_TRAFFIC)
    }

    @JvmStatic
    fun getDayConfigs(): Array<File>? {
        // listFiles returns null when the directory does not exist or cannot be read.
        return File(NET_TRAFFIC_DAY_DIR).listFiles()
    }

}

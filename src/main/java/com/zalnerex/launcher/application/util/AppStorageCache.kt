/*
 * Stores one AppStorage record per package as JSON text under the package name in a single file,
 * read and written through a ConfigHelper bound to that path. checkOldFile moves a file from an
 * older location to that path.
 */
package com.zalnerex.launcher.application.util

import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zaze.utils.FileUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.config.ConfigHelper

object AppStorageCache {
    private val configFilePath = FilePath.APP_STATS_DIR + "/appStorage.stats"

    private val configHelper = ConfigHelper.newInstance(configFilePath)

    /**
     * 新文件已存在时删除旧文件 keep/appStorage.ini，否则将旧文件迁移到新路径
     */
    fun checkOldFile() {
        val oldFile = FilePath.KEEP_DIR + "/appStorage.ini"
        if (FileUtil.exists(configFilePath)) {
            FileUtil.deleteFile(oldFile)
        } else if (FileUtil.exists(oldFile)) {
            FileUtil.move(oldFile, configFilePath)
        }
    }

    fun saveAppStorage(appStorage: AppStorage) {
        // Saving again for the same package replaces its earlier entry, since the package name is
        // the key.
        configHelper.setProperty(appStorage.packageName, JsonUtil.objToJson(appStorage))
    }

    fun getAppStorage(packageName: String): AppStorage? {
        return JsonUtil.parseJson(configHelper.getProperty(packageName), AppStorage::class.java)
    }

    fun getAllAppStorage(): List<AppStorage> {
        val list = mutableListOf<AppStorage>()
        // Values that are not strings, or that parseJson turns into null, are skipped, so the list
        // can be shorter than the stored entries.
        configHelper.load().values.forEach {
            if (it is String) {
                JsonUtil.parseJson(it, AppStorage::class.java)?.apply { list.add(this) }
            }
        }
        return list
    }
}

/*
 * Holds the log directory and file paths in one place, most of them built under FilePath.LOG_DIR,
 * along with helpers that name the copies queued for upload. Upload copies live under
 * LOG_DIR_APP_UPLOAD, either in the shared io folder or in one numbered folder per type under the
 * file folder.
 */
package com.zalnerex.launcher.log

import com.xh.xhcore.common.statistic.ConstStatistics
import com.zalnerex.launcher.common.constants.FilePath

import java.io.File

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Description : 日志文件路径
 */
object LogFile {
    @Deprecated("旧版本")
    @JvmField
    val LOG_DIR_CRASH_AND_UPLOAD = FilePath.BASE_PATH + "/com.xh.logcatcher/local/logs/appLog"

    @Deprecated("旧版本")
    @JvmField
    val LOG_DIR_APP_ERROR = FilePath.LOG_DIR + "/local/appLog"

    @Deprecated("")
    @JvmField
    val LOG_DIR_NET_CHECK = FilePath.LOG_DIR + "/local/netCheck"

    @Deprecated("")
    val LOG_STATISTICS = FilePath.LOG_DIR + "/StatisticsInfo.log"

    @Deprecated("")
    val LOG_STATISTICS_DIR = FilePath.LOG_DIR + "/StatisticsInfo"

    /**
     * 应用埋点
     */
    @Deprecated("")
    val LOG_DIR_APP_BURY = FilePath.LOG_DIR + "/bury"

    /**
     * 目录，文件路径参考 [createUploadFilePath]
     */
    val LOG_DIR_APP_UPLOAD = FilePath.LOG_DIR + "/local/upload"

    val LOG_DIR_UPLOAD_BY_FILE = LOG_DIR_APP_UPLOAD + "/file"

    val LOG_DIR_UPLOAD_BY_IO = LOG_DIR_APP_UPLOAD + "/io"

    val LOG_DIR_APP_ZIP = FilePath.LOG_DIR + "/local/zip"

    /**
     * These four paths come from ConstStatistics. Only the ones marked JvmField are exposed to
     * Java as plain static fields; the others are reached through getters.
     */
    val BURY_LOG_PATH = ConstStatistics.BURY_LOG_PATH;

    val APP_ERROR_LOG_PATH = ConstStatistics.APP_ERROR_LOG_PATH

    @JvmField
    val NETWORK_ERROR_LOG_PATH = ConstStatistics.NETWORK_ERROR_LOG_PATH

    @JvmField
    val CRASH_LOG_PATH = ConstStatistics.CRASH_LOG_PATH

    /**
     * Example: type 3 and file crash.log at time 1700000000000 give
     * LOG_DIR_UPLOAD_BY_FILE/3/crash_1700000000000.log. The timestamp keeps repeated copies of the
     * same file apart.
     */
    @JvmStatic
    fun createUploadFilePath(type: Int, originalFile: File): String {
        // uploadFileName = fileName + "_" + currentTimeMillis + "." + extension
        return "${getUploadFileDir(type)}/${originalFile.nameWithoutExtension}_${System.currentTimeMillis()}.${originalFile.extension}"
    }

    @JvmStatic
    fun getUploadFileDir(type: Int): String {
        // Type -1 selects the shared io folder with no subfolder. Every other value, including
        // other negatives, gets its own numbered folder under the file folder.
        if (-1 == type) {
            return LOG_DIR_UPLOAD_BY_IO;
        }
        return "$LOG_DIR_UPLOAD_BY_FILE/$type"
    }
}

/*
 * Collects, stages, compresses and uploads the launcher's client log files, and captures logcat
 * output for a single app process. dumpAllLog scans the log directories and moves idle files into
 * per-type upload folders. checkLogUploadDir then walks those folders, compresses type 1 files
 * into a 7z archive when enough pile up, and hands each idle file to LogUpload or to the byte
 * uploader. A file counts as idle once its modification time is at least a second away from now,
 * so files still being written are left alone. Logcat capture uses a lazily created single-thread
 * executor shared by startCatchLog and stopCatchLog, and uploadCatchLog merges the capture pieces
 * before sending them.
 */
package com.zalnerex.launcher.log

import android.text.TextUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.http.UploadHelper
import com.zalnerex.launcher.common.util.C7zUitl
import com.zaze.utils.FileUtil
import com.zaze.utils.ThreadManager
import com.zaze.utils.ZCallback
import com.zaze.utils.ZCommand
import com.zaze.utils.ZStringUtil
import com.zaze.utils.date.ZDateUtil
import com.zaze.utils.log.LogcatUtil
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs

object ClientLogManager {

    private const val TAG = "Log[Lc] "

    private const val NAME_SPLIT = "#"

    /**
     * Created on the first startCatchLog and discarded by stopCatchLog, so a stopped capture never
     * reuses a shut-down executor.
     */
    private var catchLogExecutor: ExecutorService? = null

    /**
     * Set when a capture actually starts and reset to zero on stop.
     */
    private var startTimeMillis: Long = 0

    /**
     * Used twice: as the count of log files that must be exceeded before type 1 logs are
     * compressed, and as the cap on how many files one scan handles.
     */
    private const val compressCount = 5

    @JvmStatic
    fun checkAndUploadIOLogDir(dir: String) {
        if (SessionData.getUserId() <= 0) return
        XHLog.i(TAG, "检查$dir 中是否有未上传的日志")
        val logDir = File(dir)
        if (!logDir.exists() || !logDir.isDirectory) return
        val sortFileByModified = sortFileByModified(logDir.listFiles())
        sortFileByModified ?: return
        if (sortFileByModified.isEmpty()) return
        sortFileByModified.filter {
            isUnused(it)
        }.forEach {
            if (it.isFile) {
                uploadClientLogByBytes(it)
            } else {
                FileUtil.deleteFile(it)
            }
        }
    }

    /**
     * 检查日志存放目录
     */
    @JvmStatic
    fun dumpAllLog() {
        // Statistics folders are staged as type 0, the two bury folders as type 1 and the error
        // log folder as type -1; the type decides which upload subfolder a file lands in.
        dumpLog(LogFile.LOG_STATISTICS, 0)
        dumpLog(LogFile.LOG_STATISTICS_DIR, 0)
        dumpLog(LogFile.LOG_DIR_APP_BURY, 1)
        dumpLog(LogFile.BURY_LOG_PATH, 1)
        dumpLog(LogFile.APP_ERROR_LOG_PATH, type = -1)
    }

    @JvmStatic
    private fun dumpLog(logFileDir: String, type: Int = -1) {
        XHLog.i(TAG, "检查日志数据（%s）", logFileDir)
        if (FileUtil.isFile(logFileDir)) {
            XHLog.w(TAG, "检测到 埋点文件夹是个文件,删除重建!")
            FileUtil.reCreateDir(logFileDir)
        }
        val file = File(logFileDir)
        val listFiles = file.listFiles()
        if (listFiles == null || listFiles.isEmpty()) {
            XHLog.i(TAG, "暂无需要上传的日志!($logFileDir)")
            return
        }
        XHLog.i(TAG, "存在%s个日志文件, 开始处理", listFiles.size)
        XHLog.i(TAG, "将日志文件夹下的当前没有在使用的埋点文件移动到上传目录下")
        listFiles.filter {
            it.isFile && isUnused(it)
        }.forEach {
            XHLog.i(TAG, "移动(${it.absolutePath})到上传目录 : ")
            FileUtil.move(it.absolutePath, LogFile.createUploadFilePath(type, it))
        }
    }

    /**
     * 检查日志上传存放目录
     */
    @JvmStatic
    fun checkLogUploadDir(callback: ZCallback<String>? = null) {
        // Recreates the upload root if it is missing or is a plain file.
        if (!File(LogFile.LOG_DIR_APP_UPLOAD).isDirectory) {
            FileUtil.reCreateDir(LogFile.LOG_DIR_APP_UPLOAD)
        }
        XHLog.i(TAG, "检查上传目录 : ${LogFile.LOG_DIR_APP_UPLOAD}")
        // Each child folder named by a non-negative integer is treated as a log type, e.g. folder
        // "1" is type 1. Folders with other names are skipped, and stray plain files are deleted.
        File(LogFile.LOG_DIR_UPLOAD_BY_FILE).listFiles()?.forEach { typeDir ->
            if (typeDir.isDirectory) {
                val type = ZStringUtil.parseInt(typeDir.name, -1)
                if (type >= 0) {
                    checkBigDataLog(typeDir.absolutePath, type, callback)
                }
            } else {
                FileUtil.deleteFile(typeDir)
            }
        }
        // The IO folder is handled after the per-type folders.
        checkAndUploadIOLogDir(LogFile.LOG_DIR_UPLOAD_BY_IO)
    }

    /**
     * 检查日志
     */
    @JvmStatic
    private fun checkBigDataLog(filePath: String, type: Int, callback: ZCallback<String>? = null) {
        XHLog.i(TAG, "检查需要上传到大数据的日志!(%s)", filePath)
        if (!FileUtil.exists(filePath)) {
            XHLog.i(TAG, "暂无需要上传的日志!(%s)", filePath)
            return
        }
        if (FileUtil.isDirectory(filePath)) {
            // 1.埋点特殊,需要进行压缩, 并移动到上传位置
            if (1 == type) {
                compressBuryFile()
            }
            sortFileByModified(File(filePath).listFiles())?.filter {
                it.isFile && isUnused(it)
            }?.forEach {
                LogUpload.uploadToBigData(it.absolutePath, type, callback)
            }
        } else {
            LogUpload.uploadToBigData(filePath, type, callback)
        }
    }

    /**
     * 压缩埋点日志
     */
    private fun compressBuryFile() {
        // Compression starts only when more than five matches are found, e.g. six log files
        // trigger it while five do not. Idle files are gathered in a bury staging folder and
        // packed into a timestamp-named 7z archive. The archive is then moved to the type 1 upload
        // path and the staging folder is removed.
        val listFiles = FileUtil.searchFileBySuffix(File(LogFile.getUploadFileDir(1)), "log", true)
        if (listFiles.size > compressCount) {
            val uploadPath = LogFile.LOG_DIR_APP_ZIP + "/bury"
            XHLog.i(TAG, "存着埋点文件" + listFiles.size + "个, 开始处理")
            XHLog.i(TAG, "1.将埋点文件夹下的当前没有在使用的埋点文件移动到压缩目录下, 等待压缩..")
            listFiles.filter {
                it.isFile && isUnused(it)
            }.forEach {
                FileUtil.move(it.absolutePath, "$uploadPath/${it.name}")
            }
            val zipPath = "${FilePath.ZIP_DIR}/bury_${System.currentTimeMillis()}.7z"
            XHLog.i(TAG, "2. 压缩文件夹到 >>> $zipPath")
            FileUtil.createParentDir(zipPath)
            C7zUitl.compressFile(uploadPath, zipPath)
            XHLog.i(TAG, "3. 压缩完毕,移动到上传目录下, 并删除临时文件, 等待上传")
            FileUtil.move(zipPath, LogFile.createUploadFilePath(1, File(zipPath)))
            FileUtil.deleteFile(uploadPath)
        } else {
            XHLog.i(TAG, "埋点日志较少不必压缩!")
        }
    }

    /**
     * 按照修改时间排序
     */
    @JvmStatic
    private fun sortFileByModified(fileArray: Array<out File>?): List<File>? {
        // Returns null for a null or empty array. With five or more files it sorts them newest
        // first and keeps the first five, e.g. eight files yield the five most recently changed.
        // Fewer files are returned in their listed order.
        if (fileArray.isNullOrEmpty()) {
            return null
        } else if (fileArray.size >= compressCount) {
            // The returned subList is a view backed by this copy.
            val listFile = mutableListOf(*fileArray)
            listFile.sortByDescending {
                it.lastModified()
            }
            return listFile.subList(0, compressCount)
        }
        return fileArray.toList()
    }

    /**
     * 上次修改时间在指定范围之外, 认为已经不使用
     */
    @JvmStatic
    fun isUnused(file: File, offset: Long = 1000): Boolean {
        // abs covers timestamps in the future too: a file stamped two seconds ahead is idle, while
        // one touched 400 ms ago is not.
        val time = System.currentTimeMillis() - file.lastModified()
        return abs(time) >= offset
    }

    @Deprecated("暂时不需要")
    @JvmStatic
    fun writeAppStartLog(log: String) {
        val file = FilePath.KEEP_DIR + "/" + SessionData.getUserId() + "_start.log"
        writeLog(file, log)
    }

    @JvmStatic
    fun writeClearDataLog(packageName: String) {
        // Each user id gets its own file, so each user's entries stay apart.
        val file = FilePath.KEEP_DIR + "/" + SessionData.getUserId() + "_clear.log"
        writeLog(file, packageName)
    }

    @JvmStatic
    fun writeDeleteAppLog(packageName: String) {
        val file = FilePath.KEEP_DIR + "/" + SessionData.getUserId() + "_delete.log"
        writeLog(file, packageName)
    }

    private fun writeLog(filePath: String, log: String) {
        // Skipped without a logged-in user. Each entry becomes one line "date time  --> text",
        // with two spaces because the date pattern ends with a space. The value 300 KB (307200
        // bytes) is passed to writeToFile as the size bound.
        if (SessionData.getUserId() <= 0) return
        val content = ZStringUtil.format("%s --> %s\n", ZDateUtil.timeMillisToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss "), log)
        FileUtil.writeToFile(filePath, content, 300 * 1024L)
    }
    // return true为需要执行抓取日志
    @JvmStatic
    fun startCatchLog(packageName: String): Boolean {
        val appPid = getAppPid(packageName)
        var needStart = false
        if (appPid <= 0) {
            XHLog.w(TAG, "找不到需要抓取日志的 应用进程")
        } else {
            if (!LogcatUtil.isRunning()) {
                needStart = true
            }
        }
        XHLog.i(TAG, "needStart : $needStart")

        val catchLogPath = getCatchLogPath(packageName)
        FileUtil.createParentDir(catchLogPath)
        XHLog.i(TAG, "startCatchLog file: $catchLogPath")
        if (catchLogExecutor == null) {
            catchLogExecutor = Executors.newSingleThreadExecutor()
        }
        catchLogExecutor?.execute {
            try {
                if (needStart) {
                    startTimeMillis = System.currentTimeMillis()
                    ZCommand.execCmd(arrayOf("rm ${shellQuote(catchLogPath)}", "logcat -c"))
                    shutdownAllLogcat()
                    LogcatUtil.startCatchLog("logcat -v time process |grep $appPid", catchLogPath, 1024 * 1024L)
                }
            } catch (e: Exception) {
                XHLog.e(TAG, e.message)
            }
            XHLog.i(TAG, "catchLog finish!")
        }
        return needStart
    }

    @JvmStatic
    fun stopCatchLog() {
        startTimeMillis = 0
        catchLogExecutor?.shutdownNow()
        catchLogExecutor = null
        shutdownAllLogcat()
    }

    @JvmStatic
    fun uploadCatchLog(packageName: String, callback: ZCallback<String>) {
        ThreadManager.getInstance().runInMultiThread {
            val catchLogPath = getCatchLogPath(packageName)
            val bakPath = "$catchLogPath.bak"
            mergeFile(bakPath, "$catchLogPath.1")
            mergeFile(bakPath, catchLogPath)
            File(bakPath).renameTo(File(catchLogPath))
            uploadToLogService(catchLogPath, callback)
        }
    }

    @JvmStatic
    fun getCatchLogPath(packageName: String): String {
        // For package "com.a.b" this gives "catch#com.a.b#.log" under the log folder;
        // uploadClientLogByBytes splits names on the same "#".
        return "${FilePath.LOG_DIR}/catch${NAME_SPLIT}$packageName$NAME_SPLIT.log"
    }

    private fun mergeFile(destPath: String, sourcePath: String) {
        // A missing source is skipped, so merging still works when only one piece is present.
        val file = File(sourcePath)
        if (file.exists()) {
            FileUtil.writeToFile(destPath, FileInputStream(file), true)
            FileUtil.deleteFile(file)
        }
    }

    @JvmStatic
    fun uploadClientLogByBytes(file: File) {
        if (!file.exists() || !file.isFile || !file.canRead()) {
            return
        }
        if (file.length() > 1024 * 1024) {
            XHLog.e(TAG, "客户端日志过大,不支持上传!(%s)", file.absolutePath)
            file.delete()
            return
        }
        val absolutePath = file.absolutePath
        val fileName = absolutePath.substring(absolutePath.lastIndexOf('/') + 1)
        val nameStringArray = fileName.split(NAME_SPLIT.toRegex())
        if (nameStringArray.size > 1) {
            val deviceId = nameStringArray[1]
            if (deviceId.startsWith("/system/bin")) {
                return
            }
            var type = -1
            if (fileName.startsWith(ClientLogType.CRASH.typeName)) {
                type = ClientLogType.CRASH.type
            } else if (fileName.startsWith(ClientLogType.UPLOAD.typeName)) {
                type = ClientLogType.UPLOAD.type
            } else if (fileName.startsWith(ClientLogType.ERROR.typeName)) {
                type = ClientLogType.ERROR.type
            } else if (fileName.startsWith(ClientLogType.NET_ERROR.typeName)) {
                type = ClientLogType.NET_ERROR.type
            }
            if (type < 0) return
            LogUpload.uploadLogByBytes(deviceId, "智通云3上报", absolutePath, type)
        }
    }

    @JvmStatic
    fun uploadToLogService(filePath: String, callback: ZCallback<String>) {
        val file = File(filePath)
        if (file.exists()) {
            UploadHelper.uploadFileLogService(filePath, object : ZCallback<String>() {
                override fun onNext(t: String?) {
                    // The local file is removed only after a non-empty response; on error it is
                    // kept.
                    if (!TextUtils.isEmpty(t) && file.exists()) {
                        file.delete()
                    }
                    callback.onNext(t)
                }

                override fun onError(code: Int, msg: String?) {
                    callback.onError(code, msg)
                }

                override fun onCompleted() {
                    callback.onCompleted()
                }
            })
        }
    }

    /**
     * 获取应用进程的 pid
     *
     * @param packageName
     * @return
     */
    private fun getAppPid(packageName: String): Int {
        XHLog.d(TAG, "getAppPid : $packageName")
        val property = ZCommand.execCmdForRes("ps | grep ${shellQuote(packageName)}")
        if (ZCommand.isSuccess(property) && property.successList.size > 0) {
            val res = property.successList[0]
            XHLog.d(TAG, "getAppPid : $res")
            val split = res.split("\\s+".toRegex())
            val strings = split.dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            if (strings.size > 1) {
                return ZStringUtil.parseInt(strings[1])
            }
        }
        return 0
    }

    @JvmStatic
    fun shutdownAllLogcat() {
        LogcatUtil.stopCatchLog()
    }

    private fun shellQuote(value: String): String {
        // Wraps the value in single quotes and turns each embedded quote into '\'' so the shell
        // sees one literal word, e.g. a'b becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'"
    }

}

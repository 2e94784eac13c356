/*
 * A bound service that, while bound, polls on one background thread and watches several log
 * locations. Each pass sleeps, then, if auto-upload permission is granted, uploads files in the
 * watched paths, runs a timed full dump and checks the upload folder. The net-check directory is
 * deleted on every pass regardless of permission. Directory listeners call back into uploadByIo,
 * and isRunning is the flag shared between the bind callbacks and the loop thread.
 */
package com.zalnerex.launcher.log

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.SystemClock

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zalnerex.launcher.router.thread.DefaultFactory
import com.zaze.utils.FileUtil

import java.io.File
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Description : 上传日志文件
 */
class LogService : Service(), LogDirListener.UploadFace {

    // 执行器，1个线程执行
    private val looperExecutor: ExecutorService = ThreadPoolExecutor(1, 1,
            1, TimeUnit.MINUTES,
            LinkedBlockingQueue(), DefaultFactory("log"))
    /**
     * The same path list feeds both the listeners and the scan in dealRealTimeLog.
     */
    private val listenerFiles = ArrayList<String>()
    private val listenerList = ArrayList<LogDirListener>()
    /**
     * Volatile so the loop thread sees the false written by onUnbind. The loop only notices it
     * after its current sleep and pass end.
     */
    @Volatile
    private var isRunning = false
    // 定时搜集日志的时间间隔（23个小时）
    private val checkTimeMillis: Long = 82800000

    /**
     * Runs at construction, so each path has exactly one listener, in the same order, before
     * onBind starts watching.
     */
    init {
        listenerFiles.add(LogFile.LOG_DIR_CRASH_AND_UPLOAD)//上传日志
        listenerFiles.add(LogFile.LOG_DIR_APP_ERROR)//上传日志
        listenerFiles.add(LogFile.CRASH_LOG_PATH)//上传日志
        listenerFiles.add(LogFile.NETWORK_ERROR_LOG_PATH)//上传日志
        for (i in listenerFiles.indices) {
            listenerList.add(LogDirListener(listenerFiles[i], this))
        }
    }

    /**
     * Returns null, so clients receive no interface; binding only starts the loop and the
     * watchers.
     */
    override fun onBind(intent: Intent?): IBinder? {
        Configuration.loadEnvironment()
        isRunning = true
        looperExecutor.execute {
            val thread = Thread.currentThread()
            XHLog.i("Log[Lc] ", "LogService start : " + thread.id)
            while (isRunning) {
                try {
                    // 有8192权限时每30秒扫描一次，否则随机间隔5-24分钟
                    if (Permission.checkPermission(Permission.FAST_DEBUG)) {
                        SystemClock.sleep(30000)
                    } else {
                        // nextInt(20) yields 0 to 19, so the pause is 5 to 24 minutes; for
                        // example, 7 gives 12 minutes.
                        SystemClock.sleep(((Random().nextInt(20) + 5) * 60000).toLong())
                    }
                    loopRun()
                } catch (e: Throwable) {
                    // A failing pass is only printed, and the loop continues with the next sleep.
                    e.printStackTrace()
                }
            }
            XHLog.i("Log[Lc] ", "LogService stop : " + Thread.currentThread().id)
        }
        startWatching()
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Clearing the flag before shutdown lets the running loop task end on its own; shutdown
        // accepts no new tasks but does not interrupt the sleeping thread.
        isRunning = false
        looperExecutor.shutdown()
        stopWatching()
        return super.onUnbind(intent)
    }

    /**
     * --------------------------------- 以下文件上传 -----------------------------------
     */
    private fun loopRun() {
        // 检查是否开启自动上传日志的权限
        if (Permission.checkPermission(Permission.AUTO_UPLOAD_LOG)) {
            dealRealTimeLog()
            // 定时任务
            dealTimingLog()
            // 检查 本地 upload 文件夹
            ClientLogManager.checkLogUploadDir()
        } else {
            XHLog.e("Log[Lc] ", "跳过自动上传日志文件, 请打开本地上传日志权限！")
        }
        // 删除网络检测日志目录
        FileUtil.deleteFile(LogFile.LOG_DIR_NET_CHECK)
    }

    /**
     * 实时日志记的上传 (检查实时日志记数据文件，上传)
     */
    private fun dealRealTimeLog() {
        //上传日志
        for (path in listenerFiles) {
            ClientLogManager.checkAndUploadIOLogDir(path)
        }
    }

    /**
     * 定时任务，每隔checkTimeMillis （23个小时） 搜集手机上的日志，保存
     */
    private fun dealTimingLog() {
        // Defaults to the long interval; fast debug shortens it to one minute.
        var checkTime = checkTimeMillis
        // 有8192权限时间隔为60秒
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            checkTime = 60000
        }
        // 检查是否到达间隔时间
        if (Math.abs(System.currentTimeMillis() - LauncherSPUtil.getStatisticsLogUploadTime()) > checkTime) {
            ClientLogManager.dumpAllLog()
            LauncherSPUtil.setStatisticsLogUploadTime(System.currentTimeMillis())
        }
    }

    /**
     * ---------------------------------- 以下监听文件变化 --------------------------------
     */
    private fun startWatching() {
        for (listener in listenerList) {
            listener.startWatching()
        }
    }

    private fun stopWatching() {
        for (listener in listenerList) {
            listener.stopWatching()
        }
    }

    /**
     * Called by the directory listeners. Only files outside this app's package path whose names
     * start with the CRASH type name are uploaded as bytes; every other file is logged and
     * skipped.
     */
    override fun uploadByIo(file: File) {
        XHLog.d("Log[Lc] ", "uploadByIo : ${file.absolutePath}")
        // 暂时只上传崩溃日志
        if (file.absolutePath.contains(BaseApplication.getInstance().packageName)) {
            // 跳过本应用目录下的文件
        } else if (!file.name.startsWith(ClientLogType.CRASH.typeName)) {
            // 跳过非崩溃日志
        } else {
            ClientLogManager.uploadClientLogByBytes(file)
        }
    }
}

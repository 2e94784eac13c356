/*
 * Queues font downloads and runs at most two at a time. addFontDownloadTask puts a font on the
 * waiting list unless it is already waiting or downloading, and notifyIdle moves fonts from the
 * front of the waiting list to the downloading list and starts each through DownloadManager.
 * Download events are posted to the UI thread and reported to the single fontDownloadCallback.
 * When a download ends, downloadFinish frees its slot, calls notifyIdle again, and on success
 * records the font through FontManager.addOrUpdateFont. Both lists are shared state, and only
 * notifyIdle takes a lock on them.
 */
package com.zalnerex.launcher.common.util.font

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.download.DownloadCallback
import com.zalnerex.launcher.common.download.DownloadManager
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.provider.core.font.FontEntity

object FontDownloadManager {
    /**
     * Fonts queued but not yet started, kept in first-in order because notifyIdle always takes
     * index 0.
     */
    private val fontWaitDownloadTaskList = mutableListOf<FontEntity>()
    /**
     * Fonts whose download has started; its size caps the running downloads at two, and
     * downloadFinish removes each entry.
     */
    private val fontDownloadingTaskList = mutableListOf<FontEntity>()

    /**
     * The one listener for status changes; a null value means the events are simply dropped.
     */
    var fontDownloadCallback: FontDownloadCallback? = null

    fun isFontDownloading(fontEntity: FontEntity): Boolean {
        return fontDownloadingTaskList.contains(fontEntity)
    }

    fun isFontWaitDownload(fontEntity: FontEntity): Boolean {
        return fontWaitDownloadTaskList.contains(fontEntity)
    }

    @JvmStatic
    fun addFontDownloadTask(fontEntity: FontEntity) {
        XHLog.d("Download[Lc] ", "下载队列中已存在，待下载队列：$fontDownloadingTaskList" +
                ",待下载队列：$fontWaitDownloadTaskList" +
                ",字体:$fontEntity")
        // A font already waiting or downloading, by FontEntity equality, is ignored, so repeated
        // requests never queue it twice.
        if (fontWaitDownloadTaskList.contains(fontEntity) || fontDownloadingTaskList.contains(fontEntity)) {
            return
        }

        fontWaitDownloadTaskList.add(fontEntity)
        // This report runs on the caller's thread with the default progress of 100.
        fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_WAITTING_DOWNLOAD)

        // Starts this font at once if fewer than two downloads are running.
        notifyIdle()
    }

    @JvmStatic
    fun downloadFont(fontEntity: FontEntity) {
        DownloadManager.downloadFont(fontEntity, object : DownloadCallback {
            override fun onStart(id: Int) {
                ThreadPlugins.runInUIThread(Runnable {
                    fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_DOWNLOADING, 0)
                })
            }

            // Progress is scaled to 0..99, so 100 only comes with the finish report; for example,
            // 512 of 1024 bytes gives 0.5 * 99 = 49.5, truncated to 49.
            override fun onProgress(id: Int, fileTotalSize: Double, fileDownSize: Double, message: String?) {
                ThreadPlugins.runInUIThread(Runnable {
                    fontDownloadCallback?.onProcess(fontEntity,
                            FontStatus.STATUS_DOWNLOADING,
                            (fileDownSize / fileTotalSize * 99).toInt())
                })
            }

            override fun onSuccess(id: Int, message: String?, savePath: String) {
                ThreadPlugins.runInUIThread(Runnable {
                    fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_FINISH)
                    downloadFinish(fontEntity, true)
                })
            }

            // A failed font is not queued again here; it must be passed to addFontDownloadTask
            // again to retry.
            override fun onFailed(id: Int, code: Int, message: String?, savePath: String) {
                ThreadPlugins.runInUIThread(Runnable {
                    fontDownloadCallback?.onProcess(fontEntity, FontStatus.STATUS_RETRY)
                    downloadFinish(fontEntity, false)
                })
            }

        })
    }

    @JvmStatic
    private fun downloadFinish(fontEntity: FontEntity, isSuccess: Boolean) {
        // The slot must be freed before notifyIdle, or the next waiting font would not start.
        fontDownloadingTaskList.remove(fontEntity)
        notifyIdle()
        if (isSuccess) {
            XHLog.i("Log[Lc] ", "字体下载成功：${fontEntity.fontType}")
            // Only successful downloads are written into the current font config.
            FontManager.addOrUpdateFont(fontEntity)
        } else {
            XHLog.i("Log[Lc] ", "字体下载失败：${fontEntity.fontType}")
        }

    }

    private fun notifyIdle() {
        synchronized(this) {
            val downloadingCount = fontDownloadingTaskList.size
            val waitDownloadCount = fontWaitDownloadTaskList.size
            //最多同时下载2个字体
            if (downloadingCount < 2) {
                // Starts as many as fit under two; for example, 1 running and 5 waiting starts
                // min(1, 5) = 1, and 0 running and 1 waiting starts min(2, 1) = 1.
                val needDownload = (2 - downloadingCount).coerceAtMost(waitDownloadCount)
                repeat(needDownload) {
                    fontWaitDownloadTaskList.removeAt(0).apply {
                        fontDownloadingTaskList.add(this)
                        downloadFont(this)
                    }
                }
            }
        }
    }

    interface FontDownloadCallback {
        /**
         * process defaults to 100 for reports that carry no progress, such as waiting, finish and
         * retry.
         */
        fun onProcess(fontEntity: FontEntity, fontStatus: FontStatus, process: Int = 100)
    }
}

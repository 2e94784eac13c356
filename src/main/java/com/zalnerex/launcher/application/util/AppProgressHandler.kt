/*
 * Coalesces progress updates per package onto the given Looper: post() cancels any still-queued
 * update for that package and queues a new one after a short delay, and handleMessage() passes
 * each delivered update to every registered callback on the Looper's thread.
 */
package com.zalnerex.launcher.application.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class AppProgressHandler(looper: Looper) : Handler(looper) {

    private val callbacks: MutableList<AppProgressCallback> = mutableListOf()

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        msg?.apply {
            when (what) {
                CMD_UPDATE_PROGRESS -> {
                    obj?.apply {
                        callbacks.forEach { it.onProgress(obj.toString(), arg1, arg2) }
                    }
                }
            }
        }
    }

    fun register(appProgressCallback: AppProgressCallback) {
        callbacks.add(appProgressCallback)
    }

    fun unRegister(appProgressCallback: AppProgressCallback) {
        callbacks.remove(appProgressCallback)
    }

    fun post(packageName: String, updateStatus: Int, progress: Int) {
        // 同一应用的进度在间隔内只保留最新一次
        removeMessages(CMD_UPDATE_PROGRESS, packageName)
        val msg = Message.obtain()
        msg.what = CMD_UPDATE_PROGRESS
        msg.obj = packageName
        msg.arg1 = updateStatus
        msg.arg2 = progress
        // Each post restarts the 16 ms wait, so posts at 0, 5 and 10 ms for one package yield a
        // single delivery at about 26 ms carrying the last values.
        sendMessageDelayed(msg, MIN_INTERVAL)
    }

    interface AppProgressCallback {
        fun onProgress(packageName: String, updateStatus: Int, progress: Int)
    }

    companion object {
        private const val CMD_UPDATE_PROGRESS = 1
        private const val MIN_INTERVAL = 16L
    }
}

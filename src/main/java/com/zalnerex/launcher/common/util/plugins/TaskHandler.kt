/*
 * Maps message codes to background jobs: uploading pending app install or update results, or
 * sending launcher login or logout broadcasts. Only msg.what is read. The looper thread only
 * dispatches, and each job runs through ThreadPlugins.runInIoThread, so the handler's thread is
 * never blocked by the upload or provider calls.
 */
package com.zalnerex.launcher.common.util.plugins

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.ProviderUtil

/**
 *任务消息处理
 */
class TaskHandler(looper: Looper) : Handler(looper) {

    companion object {
        const val CMD_UPLOAD_APP_INSTALL_RESULT = 1
        const val CMD_UPLOAD_APP_UPDATE_RESULT = 2
        const val CMD_LOGIN_BROADCAST = 3
        const val CMD_LOGOUT_BROADCAST = 4
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        msg?.let {
            // what is copied before the thread hop because the Message may be recycled once
            // handleMessage returns.
            val cmd = it.what
            ThreadPlugins.runInIoThread {
                val appModel = ModelFactory.appModel
                // Unknown codes match no branch and do nothing, after the hop to the IO thread.
                when (cmd) {
                    CMD_UPLOAD_APP_INSTALL_RESULT -> {
                        val list = appModel.getNeedUploadInstalledStatus()
                        appModel.uploadAppInstallResult(list, null)
                    }

                    CMD_UPLOAD_APP_UPDATE_RESULT -> {
                        val list = appModel.getNeedUploadUpdateStatus()
                        appModel.uploadAppUpdateResult(list, null)
                    }

                    CMD_LOGIN_BROADCAST -> {
                        ProviderUtil.sendLauncherLoginBroadcast()
                    }

                    CMD_LOGOUT_BROADCAST -> {
                        ProviderUtil.sendLauncherLogoutBroadcast()
                    }
                }
            }
        }
    }

}

/*
 * Manages the push connection for the current session. It builds the push configuration from
 * session data and the application's credentials, then starts the push manager. It closes the
 * socket when a request reports a token failure. Both starting and sending require the push
 * permission.
 */
package com.zalnerex.launcher.common.util

import com.xh.common.lib.push.LauncherPushService
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.http.RequestHelper
import com.zalnerex.message.sdk.PushConfig
import com.zalnerex.message.sdk.PushManager

/**
 * 消息推送辅助类
 */
object PushUtil {

    val listener: RequestHelper.ErrorResponseListener = object : RequestHelper.ErrorResponseListener {
        override fun onTokenFailure() {
            // Closing the socket on token failure drops the connection that was built for this
            // session.
            release()
        }
    }

    init {
        // Runs on first access to PushUtil, so the listener is registered before any initialize
        // call.
        RequestHelper.addErrorResponseLiseter(listener)
    }

    fun initialize(force: Boolean) {
        if (Permission.checkPermission(Permission.PUSH_SDK)) {
            // Without force, a live connection is kept; force rebuilds it from the current session
            // values.
            if (!force && PushManager.isAlive()) {
                return
            }
            val config = PushConfig.Build().url(SessionData.getPushUrl()).sendUrl(SessionData.getPushUrl()).schoolId(SessionData.getSchoolId())
                    .receiverService(LauncherPushService::class.java)
                    .appId(XhApplication.getInstance().matePushAppId)
                    .appSecret(XhApplication.getInstance().matePushAppSecret)
                    .userId(SessionData.getUserId()).build()
            // The config must be set before initialize so the manager starts with this session's
            // URL, school and user.
            PushManager.setConfig(config)
            PushManager.initialize(XhApplication.getInstance())
        }
    }

    fun sendMessageRequest(message: String) {
        // Without the permission the message is dropped without any error.
        if (Permission.checkPermission(Permission.PUSH_SDK)) {
            PushManager.pushMessage(XhApplication.getInstance(), message)
        }
    }

    fun release() {
        PushManager.closeSocket()
    }

}

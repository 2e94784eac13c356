package com.zalnerex.launcher.common.event

/**
 * A push message: type such as "app-upgrade" or "update-app-list", with its payload.
 */
data class PushMsgEvent(val type: String, val payload: String?)

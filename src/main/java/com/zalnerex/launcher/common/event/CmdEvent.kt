package com.zalnerex.launcher.common.event

/**
 * A push command for the screens (type 202 refreshes the app pages).
 */
data class CmdEvent(val type: Int)

package com.zalnerex.launcher.common.event

/**
 * The vendor SDK licence state changed.
 */
data class LicenseEvent(val licensed: Boolean)

package com.zalnerex.launcher.common.download

/**
 * Log tag of the download classes.
 */
internal const val LOG_TAG = "Download[Lc] "

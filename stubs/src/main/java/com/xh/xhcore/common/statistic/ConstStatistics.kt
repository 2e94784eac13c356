// Stand-in for the maker's core library object com.xh.xhcore.common.statistic.ConstStatistics; only the members this project calls.
package com.xh.xhcore.common.statistic

import android.os.Environment

/** Directories the statistics and log writers put their files in; event type bases. */
object ConstStatistics {
    /** First event type of the whole-link (device-wide) events. */
    val WHOLE_LINK_BASE_TYPE = 3000

    private val ROOT: String = Environment.getExternalStorageDirectory().absolutePath + "/zalnerex/statistics"

    val BURY_LOG_PATH = "$ROOT/bury"

    val APP_ERROR_LOG_PATH = "$ROOT/appError"

    val NETWORK_ERROR_LOG_PATH = "$ROOT/networkError"

    val CRASH_LOG_PATH = "$ROOT/crash"
}

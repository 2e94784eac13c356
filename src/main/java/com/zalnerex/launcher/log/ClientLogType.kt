package com.zalnerex.launcher.log

/**
 * Kinds of client log file: the file name starts with [typeName], and [type] is sent with the
 * upload.
 */
enum class ClientLogType(val typeName: String, val type: Int) {
    CRASH("crash", 0),
    UPLOAD("upload", 1),
    ERROR("error", 2),
    NET_ERROR("netError", 3)
}

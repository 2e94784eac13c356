/*
 * Thin wrapper over android.util.Log. log() uses info level on success and warning level on
 * failure, appending the matching success or failure word to msg.
 */
package com.zalnerex.system.common.log

import android.util.Log

/**
 * MDM 调用日志
 */
object MdmLog {
    @JvmStatic
    fun log(tag: String, msg: String, result: Boolean) {
        if (result) Log.i(tag, "$msg : 成功") else Log.w(tag, "$msg : 失败")
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String, e: Throwable?) {
        Log.w(tag, msg, e)
    }

    @JvmStatic
    fun e(tag: String, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }
}

/*
 * Pairs numeric error codes with message text; the one entry uses -2.
 */
package com.zalnerex.launcher.common.constants.error

enum class ErrorCode(val code: Int, val msg: String) {
    ERROR_PARSER_JSON(-2, "数据解析异常")
}

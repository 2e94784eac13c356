/*
 * Exception that holds an LResponse and builds its message on each read as body(code).
 */
package com.zalnerex.launcher.common.http

import java.util.Locale

class ResponseException(val response: LResponse) : Exception() {

    override val message: String?
        get() = String.format(Locale.getDefault(), "%s(%d)", response.getResponseBody(), response.getCode())
}

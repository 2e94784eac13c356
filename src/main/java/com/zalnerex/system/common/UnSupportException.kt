/*
 * Unchecked exception whose message is always the fixed text "api未定制".
 */
package com.zalnerex.system.common

class UnSupportException : RuntimeException() {
    override val message: String?
        get() = "api未定制"
}

/*
 * Defines permission levels as an enum, each with an integer code.
 */
package com.zalnerex.launcher.common.constants

enum class AppPermission(val code: Int) {
    NULL(0),
    CLEAR_ONLY(1),
    DELETE_ONLY(2),
    CLEAR_AND_DELETE(3)
}

/*
 * Maps each control-authorization state to its integer status: TRUE is 1 and FALSE is 0.
 */
package com.zalnerex.launcher.common.event

enum class ControlAuthEvent(val status: Int) {
    TRUE(1),
    FALSE(0)
}

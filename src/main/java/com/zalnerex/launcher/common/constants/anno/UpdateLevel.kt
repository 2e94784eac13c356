package com.zalnerex.launcher.common.constants.anno

/**
 * App update level, stored by ordinal.
 */
enum class UpdateLevel {
    NORMAL,
    FORCE
}

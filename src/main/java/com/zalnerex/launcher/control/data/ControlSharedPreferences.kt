/*
 * Reads and writes the most recently selected class id under a single preference key.
 */
package com.zalnerex.launcher.control.data

import com.zalnerex.launcher.common.util.LauncherSPUtil

/**
 * 管控相关配置
 */
object ControlSharedPreferences {

    /**
     * Prefix for this object's keys, giving control_lately_selected_class.
     */
    const val PREFIX = "control"

    // 最近选择的班级
    const val LATELY_SELECTED_CLASS = PREFIX + "_lately_selected_class"

    /**
     * Returns -1 when nothing is stored; any stored number reads back as a Long.
     */
    fun getLatelySelectedClass(): Long = (LauncherSPUtil.get(LATELY_SELECTED_CLASS, -1L) as Number).toLong()

    fun saveLatelySelectedClass(classId: Long) {
        LauncherSPUtil.put(LATELY_SELECTED_CLASS, classId)
    }
}

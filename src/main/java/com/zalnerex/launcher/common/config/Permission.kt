/*
 * Defines admin permission flags as single bits of a Long and builds a default mask from them.
 * initPermission picks bits depending on whether SessionData reports a student launcher.
 * addPermission and removePermission set or clear bits and return the new mask without storing it.
 * The public checkPermission tests a flag against the mask stored in Configuration.permission,
 * which falls back to defaultPermission when nothing is stored.
 */
package com.zalnerex.launcher.common.config

import com.zalnerex.launcher.common.cache.SessionData

import kotlin.jvm.JvmStatic

/**
 * 管理员权限配置类
 */
object Permission {

    // 权限版本
    const val VERSION = 16

    // 调试信息
    const val DEBUG_INFO = 1L

    // 调试模式
    const val DEBUG_MODE = 4L

    // 防火墙
    const val FIRE_WALL = 8L

    // 推送SDK
    const val PUSH_SDK = 16L

    // 更新App
    const val AUTO_UPDATE_APP = 32L

    // 自动更新桌面
    const val AUTO_UPDATE_LAUNCHER = 64L

    // 上传日志
    const val AUTO_UPLOAD_LOG = 512L

    // 系统管理员SDK
    const val SYSTEM_ADMIN_SDK = 256L

    // 显示其它应用
    const val SHOW_OTHER_APP = 1024L

    // 显示个人中心与修改密码
    const val SHOW_MODIFY_PWD = 2048L

    // 控制应用显示
    const val CONTROL = 4096L

    // 快速调试
    const val FAST_DEBUG = 8192L

    // 禁止剪切板
    const val FORBIDDEN_CLIPBOARD = 32768L

    // 通知
    const val NOTIFICATION = 16384L

    // 删除非保留App
    const val DELETE_UN_KEEP_APP = 128L

    // 默认权限，调用initPermission方法初始化
    var defaultPermission = 0L

    /**
     * 初始化默认权限
     */
    @JvmStatic
    fun initPermission() {
        // The mask is rebuilt from zero on each call, so bits from an earlier launcher type don't
        // carry over.
        defaultPermission = 0

        // The student branch adds DELETE_UN_KEEP_APP (128) and FORBIDDEN_CLIPBOARD (32768) to the
        // shared bits. Student total: 56312. Other launchers: 23416. The two differ by exactly
        // 32896.
        if (SessionData.isStudentLauncher()) {
            // 学生桌面默认加上防火墙、删除非保留App及禁止剪切板权限
            defaultPermission = addPermission(defaultPermission, FIRE_WALL)
            defaultPermission = addPermission(defaultPermission, DELETE_UN_KEEP_APP)
            defaultPermission = addPermission(defaultPermission, FORBIDDEN_CLIPBOARD)
        } else {
            defaultPermission = addPermission(defaultPermission, FIRE_WALL)
        }
        // 以下功能都默认加上权限
        defaultPermission = addPermission(defaultPermission, NOTIFICATION)
        defaultPermission = addPermission(defaultPermission, CONTROL)
        defaultPermission = addPermission(defaultPermission, SHOW_MODIFY_PWD)
        defaultPermission = addPermission(defaultPermission, PUSH_SDK)
        defaultPermission = addPermission(defaultPermission, AUTO_UPDATE_APP) // 授权App 更新
        defaultPermission = addPermission(defaultPermission, AUTO_UPDATE_LAUNCHER) // 授权主机更新
        defaultPermission = addPermission(defaultPermission, AUTO_UPLOAD_LOG) // 授权上传日志
        defaultPermission = addPermission(defaultPermission, SYSTEM_ADMIN_SDK)
        if ("Production" != "Production") {
            defaultPermission = addPermission(defaultPermission, DEBUG_MODE)
        }
    }

    /**
     * 去掉权限
     */
    @JvmStatic
    fun removePermission(ownPermission: Long, permission: Long): Long {
        return if (checkPermission(ownPermission, permission)) {
            // Clears the flag's bits, and only when one of them is set: 56312 with FIRE_WALL (8)
            // removed gives 56304.
            ownPermission and permission.inv()
        } else ownPermission
    }

    /**
     * 添加权限
     */
    @JvmStatic
    fun addPermission(ownPermission: Long, permission: Long): Long {
        return if (!checkPermission(ownPermission, permission)) {
            // Sets the flag's bits; if any of them is already set, the mask comes back unchanged.
            ownPermission or permission
        } else ownPermission
    }

    /**
     * 判断是否调试模式
     */
    @JvmStatic
    fun isDebugMode(): Boolean {
        // Tests the default mask, not the stored Configuration.permission.
        return checkPermission(defaultPermission, DEBUG_MODE)
    }

    /**
     * 判断是否拥有某种权限
     *
     * @param permission 校验的权限
     */
    @JvmStatic
    fun checkPermission(permission: Long): Boolean {
        return checkPermission(Configuration.permission, permission)
    }


    /**
     * 判断是否拥有某种权限
     *
     * @param permission 校验的权限
     */
    private fun checkPermission(ownPermission: Long, permission: Long): Boolean {
        // Infix and binds tighter than >, so the masked value is compared with 0. For a flag with
        // several bits, one matching bit is enough.
        return ownPermission and permission > 0
    }
}

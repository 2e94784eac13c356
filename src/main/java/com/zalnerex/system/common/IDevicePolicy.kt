package com.zalnerex.system.common

import android.support.annotation.VisibleForTesting

/**
 * 硬件设备设置策略
 */
interface IDevicePolicy {
    /**
     * 重启
     */
    fun reboot()

    /**
     * 关机
     */
    fun shoutdown()

    /**
     * TCP Dump
     *
     * @param outPath 输出路径
     * @return true 成功; false 失败
     */
    fun startTcpDump(outPath: String): Boolean

    /**
     * 结束 TCP Dump
     *
     * @return true 成功; false 失败
     */
    fun stopTcpDump(): Boolean

    /**
     * 获取本机序列号
     *
     * @return 序列号
     */
    fun getSerialNumber(): String

    /**
     * 初始化设备环境
     *
     * @return true 成功；false 失败
     */
    fun initEnvironment(): Boolean

    /**
     * 调试开关
     */
    @VisibleForTesting
    fun debug()

    /**
     * 设置 <Drop Menu> 是否显示
     *
     * @param state true 显示; false 隐藏
     * @return true 成功; false 失败
     */
    fun setDropMenuHiddenState(state: Boolean): Boolean

    /**
     * 移除锁屏界面
     *
     * @return true 成功; false 失败
     */
    fun removeLockScreen(): Boolean

    /**
     * 设置 是否仅允许紧急呼叫
     *
     * @return true 成功; false 失败
     */
    fun setEmergencyCallOnly(enable: Boolean): Boolean

    /**
     * 设置 S Pen 指针图像状态
     *
     * @return true 成功; false 失败
     */
    fun setSpenPointImageState(state: Boolean): Boolean
}

package com.zalnerex.system.common

/**
 * 位置服务策略
 */
interface ILocationPolicy {
    /**
     * 开关 GPS 服务
     */
    fun startGPS(start: Boolean): Boolean
}

package com.zalnerex.system.common

import java.util.Date

/**
 * 日期时间设置策略
 */
interface IDateTimePolicy {
    /**
     * 获取自动更新状态
     *
     * @return true 自动更新；false 手动更新
     */
    fun getAutomaticTime(): Boolean

    /**
     * 设置 是否自动更新时间
     *
     * @param enable true 自动更新；false 手动更新
     * @return true 成功; false 失败
     */
    fun setAutomaticTime(enable: Boolean): Boolean

    /**
     * 设置系统时间
     *
     * @param date 要设置的时间
     * @return true 成功; false 失败
     */
    fun setSystemTime(date: Date): Boolean

    /**
     * 设置时区
     *
     * @param timeZoneId 时区名称
     * @return true 成功; false 失败
     */
    fun setTimeZone(timeZoneId: String): Boolean
}

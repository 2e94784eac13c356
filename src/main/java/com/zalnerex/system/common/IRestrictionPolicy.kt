package com.zalnerex.system.common

/**
 * 限制策略
 */
interface IRestrictionPolicy {
    /**
     * 允许进入安全模式
     *
     * @param allow true 允许; false 不允许
     * @return true 成功; false 失败
     */
    fun allowSafeMode(allow: Boolean): Boolean

    /**
     * 重置默认键盘
     *
     * @param inputMethodClassName 输入法类名
     * @return true 成功;false 失败
     */
    fun setInputMethod(inputMethodClassName: String): Boolean

    /**
     * 允许恢复或者刷机
     *
     * @return true 成功;false 失败
     */
    fun allowFirmwareRecovery(allow: Boolean): Boolean

    /**
     * 允许 OTA 升级
     *
     * @return true 成功;false 失败
     */
    fun allowOTAUpgrade(allow: Boolean): Boolean

    /**
     * 允许恢复出厂设置
     *
     * @return true 成功;false 失败
     */
    fun allowFactoryReset(allow: Boolean): Boolean

    /**
     * 允许创建多个用户
     *
     * @param allow true 允许;false 不允许
     * @return true 成功;false 失败
     */
    fun allowMultipleUsers(allow: Boolean): Boolean

    /**
     * 允许多个窗口同屏显示
     *
     * @param allow true 允许;false 不允许
     * @return true 成功;false 失败
     */
    fun allowMultiWindowMode(allow: Boolean): Boolean

    /**
     * 设置多媒体传输协议连接是否启用
     *
     * @param enable true 允许; false 不允许
     * @return true 成功; false 失败
     */
    fun setMTPEnabled(enable: Boolean): Boolean

    /**
     * 判断剪切板是否已开启
     *
     * @return true 已开启; false 已关闭
     */
    fun isClipboardAllowed(): Boolean

    /**
     * 设置剪切板是否关闭
     *
     * @param enable true 开启; false 关闭
     * @return true 成功; false 失败
     */
    fun setClipboardEnabled(enable: Boolean): Boolean

    /**
     * 设置 摄像头是否开启
     *
     * @param enable true 开启; false 阻止
     * @return true 成功; false 失败
     */
    fun setCameraState(enable: Boolean): Boolean

    /**
     * 设置 SDcard 是否启用
     *
     * @param enable true 开启; false 阻止
     * @return true 成功; false 失败
     */
    fun setSdCardState(enable: Boolean): Boolean

    /**
     * 设置USB调试功能是否开启
     *
     * @param enable true 开启; false 阻止
     * @return true 成功; false 失败
     */
    fun setUsbDebuggingEnabled(enable: Boolean): Boolean

    /**
     * 设置硬件按键是否允许使用
     *
     * @param keyCode 按键码
     * @param allow true 允许; false 阻止
     * @return true 成功; false 失败
     */
    fun allowHardwareKey(keyCode: Int, allow: Boolean): Boolean

    /**
     * 获取硬件按键是否允许使用
     *
     * @param keyCode 按键码
     * @return true 允许; false 阻止
     */
    fun isHardwareKeyAllow(keyCode: Int): Boolean

    /**
     * 设置屏幕能否进行截图
     *
     * @param enable true 启用; false 阻止
     * @return true 成功; false 失败
     */
    fun setScreenCapture(enable: Boolean): Boolean

    /**
     * 清理最近任务列表
     *
     * @return true 成功; false 失败
     */
    fun wipeRecentTasks(): Boolean
}

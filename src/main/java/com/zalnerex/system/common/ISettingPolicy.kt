package com.zalnerex.system.common

/**
 * 设置策略
 */
interface ISettingPolicy {
    /**
     * 设置 Setting是否被禁止，即Setting应用是否可以打开
     *
     * @return true 成功; false 失败
     */
    fun setSettingDisabled(): Boolean

    /**
     * 设置 Setting是否被启用，即Setting应用是否可以打开
     *
     * @return true 成功; false 失败
     */
    fun setSettingEnabled(): Boolean

    /**
     * 设置 Setting应用是否可见
     *
     * @param state true 可见; false 不可见
     * @return true 成功; false 失败
     */
    fun setSettingsHiddenState(state: Boolean): Boolean

    /**
     * 设置 开发者选项 是否可见
     *
     * @param state true 可见; false 不可见
     * @return true 成功; false 失败
     */
    fun setDevelopHiddenState(state: Boolean): Boolean
}

package com.zalnerex.system.common

/**
 * 无线网络策略
 */
interface IWifiPolicy {
    /**
     * 获取所有应用程序的网络统计(网络流量统计)
     *
     * @return 返回各应用程序的网络收发量集合
     */
    fun getApplicationNetworkStats(): List<NetworkStats>

    /**
     * 设置网速状态
     *
     * @return true 成功; false 失败
     */
    fun setNetworkSpeedState(state: Boolean): Boolean

    /**
     * 重置网络设置
     *
     * @return true 成功; false 失败
     */
    fun resetNetworkSetting(): Boolean

    /**
     * 开启或关闭 WIFI 网络
     *
     * @param enable true 开启; false 关闭
     * @return true 成功; false 失败
     */
    fun setWiFiState(enable: Boolean): Boolean
}

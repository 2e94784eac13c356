/*
 * Keeps the current HTTP base URL and rotates through candidates. The candidates are the SA106003
 * addresses from freshly reloaded account info, followed by Configuration.httpUrlArray. Reading
 * httpUrl while it is empty calls nextHttpUrl, which advances position and wraps it against the
 * rebuilt list. Setting httpUrl to empty, through reset or clearCache, puts position back to -1,
 * so the next read starts again at index 0. getMicroServerArray builds microservice endpoints from
 * the SB101001 addresses, then appends the built-in ones.
 */
package com.zalnerex.launcher.common.cache

import android.text.TextUtils

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.config.Configuration

import kotlin.jvm.JvmStatic

/**
 * URL设置类
 */
object UrlCache {
    @JvmStatic
    var position = -1
    /**
     * Only these error codes move to the next URL in nextHttpUrl(errorCode); any other code keeps
     * the current URL.
     */
    private val errorSet = hashSetOf(107000006, 107001012, 107004001)

    /**
     * 遇到指定的错误码时切换到下一个url
     */
    @JvmStatic
    fun nextHttpUrl(errorCode: Int) {
        if (errorSet.contains(errorCode)) {
            nextHttpUrl()
        }
    }

    /**
     * 切换到下一个url
     */
    @JvmStatic
    fun nextHttpUrl(): String {
        // The list is rebuilt on each call, so the wrap uses its current size: with 2 account
        // addresses and 3 built-in URLs, position 4 is the last built-in URL and the next call
        // wraps to 0.
        ++position
        val urlList = getAddressList("SA106003")
        urlList += Configuration.httpUrlArray
        if (position >= urlList.size) {
            position = 0
        }
        // Goes through the httpUrl setter, which logs the switch because the value is non-empty.
        httpUrl = urlList[position]
        return httpUrl
    }

    /**
     * 获取微服务地址
     */
    @JvmStatic
    fun getMicroServerArray(): Array<String> {
        val addressList = arrayListOf<String>()

        // 项目适配从服务器读取最新的微服务器地址
        getAddressList("SB101001").forEach {
            addressList.add(it + "/api/v1/pub/microServer/")
        }

        // 默认加入内置的微服务地址
        addressList.addAll(Configuration.microServerRestfulArray)

        return addressList.toTypedArray()
    }

    /**
     * 解析并获取指定类型的微服务地址
     *
     * @param serverType 类别
     */
    @JvmStatic
    private fun getAddressList(serverType: String): MutableList<String> {
        val list = arrayListOf<String>()

        val accountInfo = SessionData.reloadAccountInfo()

        // With no address lists the result is empty, and callers fall back to the built-in
        // addresses alone.
        if (accountInfo.microAddressDTOList.isNullOrEmpty()) {
            return list
        }

        for (microAddressDTO in accountInfo.microAddressDTOList) {
            if (serverType == microAddressDTO.serverType) {
                if (microAddressDTO.microAddresses.isNullOrEmpty()) {
                    // Only the first entry of the matching type is used; if its address list is
                    // empty the search stops with nothing added.
                    break
                }

                for (microAddress in microAddressDTO.microAddresses) {
                    list.add("${microAddressDTO.protocol?.toLowerCase()}://${microAddress}")
                }

                break
            }
        }

        return list
    }

    @JvmStatic
    fun checkLauncherUrlChange() {
        val addressList = getAddressList("SA106003")
        // Any SA106003 address drops the cached URL, so the next httpUrl read restarts at index 0
        // with the account addresses first.
        if (addressList.size > 0) {
            clearCache()
        }
    }

    @JvmStatic
    fun reset() {
        httpUrl = ""
    }

    fun clearCache() {
        reset()
    }

    @JvmStatic
    var httpUrl: String = ""
        get() {
            // Lazy fill: the first read after a reset picks a URL through nextHttpUrl before
            // returning.
            if (TextUtils.isEmpty(field)) {
                nextHttpUrl()
            }
            return field
        }
        set(value) {
            if (TextUtils.isEmpty(value)) {
                XHLog.i("Debug[Lc] ", "将URL初始化")
                position = -1
            } else {
                XHLog.i("Debug[Lc] ", "切换到URL : " + value)
            }
            field = value
        }
}

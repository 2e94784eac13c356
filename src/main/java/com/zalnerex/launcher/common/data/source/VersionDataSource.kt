/*
 * Declares local storage for two Long versions: the message list version and the app security
 * version, each with a getter and an updater.
 */
package com.zalnerex.launcher.common.data.source

interface VersionDataSource {
    /**
     * updateMessageListVersion accepts null, but updateAppSecurityVersion does not.
     */
    interface Local {

        // 获取消息列表版本
        fun getMessageListVersion(): Long

        // 更新本地消息列表版本
        fun updateMessageListVersion(newMessageListVersion: Long?)

        // 获取app安全版本
        fun getAppSecurityVersion(): Long

        //更新版本
        fun updateAppSecurityVersion(update: Long)
    }

}

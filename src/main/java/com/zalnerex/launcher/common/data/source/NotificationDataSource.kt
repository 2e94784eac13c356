/*
 * Declares local notification storage: saving, fetching by id, listing unread items and marking
 * them read.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.AppNotification

interface NotificationDataSource {
    /**
     * save returns a Long, the same type getNotification takes as its id.
     */
    interface Local {
        // 保存通知栏信息
        fun save(notification: AppNotification): Long

        // 获取通知栏信息
        fun getNotification(id: Long): AppNotification?

        // 获取未读的通知信息
        fun getNoRead(): List<AppNotification>

        // 设置已读
        fun setHasRead(notification: AppNotification)

    }
}

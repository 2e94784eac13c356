/*
 * Stores app notifications locally, folding a repeat with the same notifyId into the existing
 * record by reusing its id and raising its count.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.data.entity.AppNotification
import com.zalnerex.launcher.common.data.source.local.NotificationLocalDataSource
import com.zalnerex.launcher.common.model.NotificationModel

class NotificationModelImpl : NotificationModel {

    private val localDataSource = NotificationLocalDataSource()

    override fun save(notification: AppNotification): Long {
        // Matching is by notifyId, not by the database id.
        val oldNotification = localDataSource.getNotification(notification.notifyId)

        // an already stored notification keeps its id and counts one more occurrence
        if (oldNotification != null) {
            // For example, if the stored record has count 2, the incoming notification is saved
            // with the stored id and count 3. Any count set by the caller is ignored for a repeat.
            notification.id = oldNotification.id
            notification.count = oldNotification.count + 1
        }
        return localDataSource.save(notification)
    }

    override fun setHasRead(notification: AppNotification) {
        localDataSource.setHasRead(notification)
    }

    override fun getNoRead(): List<AppNotification> {
        return localDataSource.getNoRead()
    }

    override fun getNotification(notifyId: Long): AppNotification? {
        return localDataSource.getNotification(notifyId)
    }

}

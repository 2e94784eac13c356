/*
 * Declares message access. The remote part fetches the message list from a version. The local part
 * saves, looks up, lists and deletes messages, lists unread ones, and backs up, reads and clears
 * read status.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.http.LResponse
import io.reactivex.Observable

interface MessageDataSource {
    /**
     * VersionDataSource.Local keeps a message list version as a Long of the same type.
     */
    interface Remote {

        // 获取消息列表
        fun getRemoteMessageList(version: Long): Observable<LResponse>
    }

    /**
     * The backup read returns plain strings, not MessageEntity objects.
     */
    interface Local {
        fun saveLocalMessage(message: MessageEntity)
        //状态备份更新
        fun backupLocalMessageReadStatus()
        //读取本地备份
        fun readLocalBackupMessageReadStatus(): List<String>
        //清空本地备份
        fun deleteBackup()
        //删除该条消息
        fun deleteLocalMessage(msgId: String?)
        /**
         * Lookups and deletion accept a null message id.
         */
        fun isExist(msgId:String?) : Boolean
        fun getLocalMessage(msgId: String?): MessageEntity?
        fun getLocalMessageList() : List<MessageEntity>
        fun getUnreadLocalMessageList() : List<MessageEntity>

    }
}

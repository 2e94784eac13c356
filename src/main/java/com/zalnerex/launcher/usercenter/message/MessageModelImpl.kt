/*
 * Combines the local and remote message sources behind MessageModel, and most calls pass straight
 * to MessageLocalDataSource. getRemoteMessageList turns a server response into entities, throws
 * ResponseException when the response is not successful, and stores the largest updateTime as the
 * new message-list version. When version is 0, read states saved in the backup file are applied to
 * the fresh list, and the backup is then deleted.
 */
package com.zalnerex.launcher.usercenter.message

import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import io.reactivex.Observable

class MessageModelImpl : MessageModel {

    private val local = MessageLocalDataSource()
    private val remote = MessageRemoteDataSource()

    override fun getLocalMessage(messageId: String?) = local.getLocalMessage(messageId)

    override fun backupLocalMessageReadStatus() = local.backupLocalMessageReadStatus()

    override fun readLocalBackupMessageReadStatus() = local.readLocalBackupMessageReadStatus()

    override fun deleteBackup() = local.deleteBackup()

    override fun saveLocalMessage(message: MessageEntity) = local.saveLocalMessage(message)

    override fun deleteLocalMessage(messageId: String?) = local.deleteLocalMessage(messageId)

    override fun isExist(messageId: String?) = local.isExist(messageId)

    override fun getLocalMessageList() = local.getLocalMessageList()

    override fun getUnreadLocalMessageList(): List<MessageEntity> = local.getUnreadLocalMessageList()

    override fun getRemoteMessageList(version: Long): Observable<MutableList<MessageEntity>> {
        return remote.getRemoteMessageList(version).map {
            if (!it.isSuccessful()) {
                throw ResponseException(it)
            }
            val messageList: MutableList<MessageEntity> = JsonUtil.parseToList(it.responseBody,
                    object : TypeToken<List<MessageEntity>>() {}.type)
            // getVersion gives null when no message has an updateTime above 0, and that null is
            // passed on as is.
            ModelFactory.versionModel.updateMessageListVersion(MessageUtil.getVersion(messageList))
            // 全量拉取时恢复本地备份的已读状态
            if (version == 0L) {
                tryRecoverReadStatus(messageList)
            }
            messageList
        }
    }

    /**
     * Runs only if the backup holds ids. Each message then gets readStatus 1 if its id is listed
     * and 0 otherwise, overriding the server value, and deleting the backup stops a later full
     * pull from applying it again.
     */
    private fun tryRecoverReadStatus(result: List<MessageEntity>) {
        val readStatusList = readLocalBackupMessageReadStatus()
        if (readStatusList.isNotEmpty()) {
            LogUtils.d("Log[Lc] ", "恢复消息已读状态")
            result.forEach { it.readStatus = findReadStatus(it.id ?: "", readStatusList) }
            deleteBackup()
        }
    }

    /**
     * Linear scan: with backup [a, b], id b gives 1 and id c gives 0.
     */
    private fun findReadStatus(messageId: String, readStatusList: List<String>): Int {
        readStatusList.forEach {
            if (it == messageId) {
                return 1
            }
        }
        return 0
    }
}

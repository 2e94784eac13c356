/*
 * Stores messages in the local database through the greenDAO session from BaseLocalDataSource, and
 * keeps a side file of read message ids. backupLocalMessageReadStatus writes the ids of messages
 * whose readStatus is 1 into that file, readLocalBackupMessageReadStatus reads them back, and
 * deleteBackup removes it, so a caller can carry read states across a reload of the table. Lookups
 * that fail return null or an empty result instead of throwing.
 */
package com.zalnerex.launcher.usercenter.message

import android.text.TextUtils
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.statistic.BuryFileListener
import com.zalnerex.greendao.MessageEntityDao
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.BaseLocalDataSource
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.data.source.MessageDataSource
import com.zaze.utils.FileUtil
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

class MessageLocalDataSource : BaseLocalDataSource(), MessageDataSource.Local {

    /**
     * Fetched from the session on each call rather than cached in a field.
     */
    private fun messageDao(): MessageEntityDao {
        return getDaoSession().messageEntityDao
    }

    /**
     * A null id and any exception from load both yield null, which isExist then reports as absent.
     */
    override fun getLocalMessage(messageId: String?): MessageEntity? {
        if (messageId == null) {
            return null
        }
        return try {
            messageDao().load(messageId)
        } catch (e: Exception) {
            null
        }
    }

    override fun getLocalMessageList() = messageDao().loadAll()

    /**
     * Only rows whose ReadStatus column equals 0 are returned; rows marked 1 are left out.
     */
    override fun getUnreadLocalMessageList(): List<MessageEntity> {
        return messageDao().queryBuilder()
                .where(MessageEntityDao.Properties.ReadStatus.eq(0))
                .list()
    }

    override fun saveLocalMessage(message: MessageEntity) {
        LogUtils.d("Log[Lc] ", "添加或更新本地消息$message")
        // insertOrReplace keeps one row per id, so saving an existing id overwrites that row.
        messageDao().insertOrReplaceInTx(message)
    }

    override fun deleteLocalMessage(messageId: String?) {
        if (messageId == null) {
            return
        }
        LogUtils.d("Log[Lc] ", "移除本地消息$messageId")
        messageDao().deleteByKeyInTx(messageId)
    }

    override fun isExist(messageId: String?): Boolean {
        return getLocalMessage(messageId) != null
    }

    /**
     * Expects a JSON array of objects with an id key, so [{"id":"a"},{"id":"b"}] gives [a, b]. A
     * missing or empty file yields an empty list, and a parse error stops the loop and returns the
     * ids read before it.
     */
    override fun readLocalBackupMessageReadStatus(): MutableList<String> {
        val list = mutableListOf<String>()
        val file = File(BACKUP_MESSAGE_READ_STATUS_PATH)
        if (!file.exists()) {
            return list
        }
        try {
            val reader = FileReader(file)
            val readText = reader.readText()
            LogUtils.d("Log[Lc] ", "读取消息已读状态备份: $readText")
            reader.close()
            if (TextUtils.isEmpty(readText)) {
                return list
            }
            val jsonArray = JSONArray(readText)
            val length = jsonArray.length()
            for (i in 0 until length) {
                val obj = jsonArray.getJSONObject(i)
                if (obj != null) {
                    val id = obj.getString(MESSAGE_ID)
                    list.add(id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * Only ids of messages with readStatus 1 are saved, in the same shape that
     * readLocalBackupMessageReadStatus parses.
     */
    override fun backupLocalMessageReadStatus() {
        val jsonArray = JSONArray()
        try {
            for (message in getLocalMessageList()) {
                if (message.readStatus == 1) {
                    val data = JSONObject().put(MESSAGE_ID, message.id)
                    jsonArray.put(data)
                }
            }
            val str = jsonArray.toString()
            if (TextUtils.isEmpty(str)) {
                return
            }
            FileUtil.createFileNotExists(BACKUP_MESSAGE_READ_STATUS_PATH)
            val fileListener = BuryFileListener(BACKUP_MESSAGE_READ_STATUS_PATH)
            // The latch lets this thread wait for the listener's saveFinish callback after the
            // write.
            val latch = CountDownLatch(1)
            fileListener.setBurySaveListener(object : BuryFileListener.BurySaveListener {
                override fun saveFinish() {
                    LogUtils.d("Log[Lc] ", "备份已读状态完毕2！$str")
                    latch.countDown()
                }
            })
            // Watching starts before the file is written, and the finally block stops it whether
            // or not saveFinish arrived within the one-second wait.
            fileListener.startWatching()
            try {
                val writer = FileWriter(BACKUP_MESSAGE_READ_STATUS_PATH)
                writer.write(str)
                writer.close()
                LogUtils.d("Log[Lc] ", "备份已读状态完毕！$str")

                //延迟一秒，等待上面写入完毕
                latch.await(1, TimeUnit.SECONDS)
            } finally {
                fileListener.stopWatching()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun deleteBackup() {
        try {
            val file = File(BACKUP_MESSAGE_READ_STATUS_PATH)
            if (file.exists()) {
                file.delete()
            }
            LogUtils.d("Log[Lc] ", "删除备份已读状态成功")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d("Log[Lc] ", "删除备份已读状态失败")
        }
    }

    companion object {
        const val MESSAGE_ID = "id"
        /**
         * Built from FilePath.KEEP_DIR when the companion is initialized; createFileNotExists is
         * called on it before each write.
         */
        val BACKUP_MESSAGE_READ_STATUS_PATH = "${FilePath.KEEP_DIR}/backup/backup.txt"
    }
}

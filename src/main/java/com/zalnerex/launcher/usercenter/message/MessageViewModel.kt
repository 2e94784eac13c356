/*
 * Holds the message list shown by the UI as LiveData. reqMessageListChange asks MessageManager for
 * updates and publishes the result. On error it reloads the list from the local database and
 * reports the error text, and both paths clear dataLoading.
 */
package com.zalnerex.launcher.usercenter.message

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.MessageModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver

class MessageViewModel(application: Application) : AbsAndroidViewModel(application) {
    var isInit: Boolean = false

    /**
     * Resolved from ModelFactory on first use.
     */
    private val messageModel: MessageModel by lazy { ModelFactory.messageModel }

    val messageList = MutableLiveData<List<MessageEntity>>()

    fun reqMessageListChange() {
        MessageManager.reqMessageListChange(object : MyObserver<List<MessageEntity>>() {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onNext(result: List<MessageEntity>) {
                super.onNext(result)
                messageList.set(result)
                dataLoading.set(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Falls back to the stored messages so the list still shows data after a failed
                // update.
                refreshList()
                errorMessage.set("更新消息通知失败:\n ${e.message}")
                dataLoading.set(false)
            }
        })
    }

    fun refreshList() {
        // The database read runs on an IO thread, so messageList is set from that thread.
        ThreadPlugins.runInIoThread {
            messageList.set(messageModel.getLocalMessageList())
        }
    }
}

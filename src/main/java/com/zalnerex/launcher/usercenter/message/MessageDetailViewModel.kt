/*
 * Looks up one message by id on an IO thread and publishes it through message. If no local copy
 * exists, it posts an error text and a finish signal instead.
 */
package com.zalnerex.launcher.usercenter.message

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins

class MessageDetailViewModel(application: Application) : AbsAndroidViewModel(application) {

    var message = MutableLiveData<MessageEntity>()

    /**
     * True only for type 1 with an empty or null url, e.g. type 1 without url gives true, type 1
     * with a url gives false.
     */
    fun isImagePage(message:MessageEntity): Boolean {
        return message.type == 1 && TextUtils.isEmpty(message.url)
    }

    fun verifyIntent(messageId: String?) {
        ThreadPlugins.runInIoThread(Runnable {
            val localMessage =
                ModelFactory.messageModel.getLocalMessage(messageId)
            if (localMessage == null) {
                errorMessage.set("消息已失效！")
                finish.set()
            } else {
                // set is called from the IO thread, so observers receive the value through
                // LiveData rather than here.
                message.set(localMessage)
            }
        })
    }
}

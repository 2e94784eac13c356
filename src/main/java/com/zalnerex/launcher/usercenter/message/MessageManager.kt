/*
 * Keeps remote messages in sync with the local store, publishes the unread count, and shows new
 * messages one at a time as dialogs over the resumed activity. A sync fetches the list for the
 * stored version, and saveMessages merges it with stored copies and queues new unread ones.
 * showNext then runs on the main thread. showNext needs a resumed activity and no open dialog. The
 * lifecycle callbacks supply the activity, and clearMessageShow must be called when a dialog ends,
 * because isShowing is reset only there.
 */
package com.zalnerex.launcher.usercenter.message

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import com.zalnerex.launcher.common.base.XhApplication
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * 消息中心: 同步远程消息到本地, 未读数, 前台消息弹窗(一次一条), 已读与过期处理
 */
object MessageManager {

    private val messageRedCount = MutableLiveData<Int?>()
    private val showQueue = LinkedList<MessageEntity>()
    private var isShowing = false
    /**
     * A weak reference, so this singleton does not hold a paused or destroyed activity.
     */
    private var foreground: WeakReference<Activity>? = null

    init {
        // Registered once, when the object is first used; each resume then retries any queued
        // message.
        XhApplication.getInstance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                foreground = WeakReference(activity)
                showNext()
            }

            override fun onActivityPaused(activity: Activity) {
                // Cleared only if the paused activity is still the stored one, so a newer resumed
                // activity is kept.
                if (foreground?.get() === activity) foreground = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** 未读消息数 */
    fun getMessageRedCount(): LiveData<Int?> {
        // The count is read on an io thread and posted later, so the returned LiveData may still
        // hold the old value.
        refreshRedCount()
        return messageRedCount
    }

    fun reqMessageListChange() {
        reqMessageListChange(MyObserver())
    }

    /** 增量拉取远程消息并存入本地, 回调本地全部消息 */
    fun reqMessageListChange(observer: MyObserver<List<MessageEntity>>) {
        // A stored version of 0 turns popups off, so messages are stored but none is queued. Any
        // other version queues the new unread ones.
        Observable.fromCallable { ModelFactory.versionModel.getMessageListVersion() }
                .flatMap { version ->
                    ModelFactory.messageModel.getRemoteMessageList(version).map { saveMessages(it, version != 0L) }
                }
                .subscribeOn(ThreadPlugins.requestScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { showNext() }
                .subscribe(observer)
    }

    /** 调试: 当作一条新推送的消息处理 */
    fun testNewMessage(message: MessageEntity) {
        // Runs off the main thread because saveMessages reads and writes the store; showNext then
        // goes back to the UI thread.
        ThreadPlugins.runInIoThread {
            saveMessages(listOf(message), true)
            ThreadPlugins.runInUIThread { showNext() }
        }
    }

    /** 当前弹窗结束, 弹出下一条 */
    fun clearMessageShow() {
        isShowing = false
        showNext()
    }

    fun setReadStatus(message: MessageEntity) {
        // For a message already read, nothing is logged or saved again.
        if (message.readStatus == 1) return
        message.readStatus = 1
        BuryDetail.readMessage(message.id, message.title)
        ThreadPlugins.runInIoThread {
            ModelFactory.messageModel.saveLocalMessage(message)
            // Runs after the save, so the unread count includes this change.
            refreshRedCountNow()
        }
    }

    /** 删除已过期的消息 */
    fun checkInvalidMessage() {
        ThreadPlugins.runInIoThread {
            val model = ModelFactory.messageModel
            model.getLocalMessageList().filter { !it.isEffective() }.forEach { model.deleteLocalMessage(it.id) }
            refreshRedCountNow()
        }
    }

    /**
     * New messages get a receive time and may pop up; a message already stored keeps its receive time and,
     * once read, its read status. Expired ones are dropped. Returns every stored message.
     */
    private fun saveMessages(messages: List<MessageEntity>, popup: Boolean): List<MessageEntity> {
        val model = ModelFactory.messageModel
        messages.forEach { message ->
            val local = model.getLocalMessage(message.id)
            if (!message.isEffective()) {
                // An expired message is deleted if stored and is not saved again.
                if (local != null) model.deleteLocalMessage(message.id)
                return@forEach
            }
            if (local != null) {
                message.receiveTime = local.receiveTime
                // A read mark stored locally wins over an unread remote copy.
                if (local.readStatus == 1) message.readStatus = 1
            } else {
                message.receiveTime = System.currentTimeMillis()
                BuryDetail.receiverMessage(message.id, message.title)
                if (popup && message.readStatus != 1) {
                    // Locked because this runs on a worker thread while showNext polls on the main
                    // thread.
                    synchronized(showQueue) { showQueue.add(message) }
                }
            }
            model.saveLocalMessage(message)
        }
        refreshRedCountNow()
        return model.getLocalMessageList()
    }

    private fun showNext() {
        if (isShowing) return
        // Without a resumed activity nothing is taken from the queue, so the message waits for the
        // next resume.
        val activity = foreground?.get() ?: return
        val message = synchronized(showQueue) { showQueue.poll() } ?: return
        // Expired messages and types outside 0..2 are dropped and the next one is tried, with one
        // recursive call per skipped message.
        if (!message.isEffective() || message.type !in 0..2) {
            showNext()
            return
        }
        // Stays true until clearMessageShow.
        isShowing = true
        MessageDialogUtils.showMessageDialog(activity, message)
    }

    private fun refreshRedCount() {
        ThreadPlugins.runInIoThread { refreshRedCountNow() }
    }

    private fun refreshRedCountNow() {
        // postValue lets this run on any thread, which the io-thread callers need.
        messageRedCount.postValue(ModelFactory.messageModel.getUnreadLocalMessageList().size)
    }
}

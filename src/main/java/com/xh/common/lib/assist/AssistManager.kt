/*
 * Keeps one process-wide binding to AssistService and a Messenger built from its binder, so assist
 * messages can be sent to it over IPC. bindAssist registers the connection, and when
 * onServiceConnected fires it stores the messenger and runs the caller's runnable, then any queued
 * ones. sendAssistMessage sends at once when a messenger exists; when there is none and the user
 * is logged in, it binds on the UI thread and sends from the connected callback. requestAssist
 * asks the model for an assist record and, on a non-empty reply, sends an ENTRY notify carrying
 * its id. unBindAssist resets all three fields so the next bind starts fresh.
 */
package com.xh.common.lib.assist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger

import com.xh.common.service.AssistService
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.IpcHelper
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object AssistManager {
    /**
     * Set only after bindService returns without throwing, so non-null means a bind was requested,
     * not that the service is connected yet.
     */
    private var assistServiceConnection: ServiceConnection? = null
    private var sendMessenger: Messenger? = null
    /**
     * Holds runnables from bindAssist calls made while a bind is still waiting. It is drained in
     * onServiceConnected and cleared on unbind.
     */
    private val pendingRunnables = mutableListOf<Runnable>()

    /**
     * 与辅助绑定
     *
     */
    @JvmStatic
    fun bindAssist(context: Context, runnable: Runnable? = null) {
        // The check is on the connection, not the messenger, so a bind still waiting for
        // onServiceConnected also returns here; this call's runnable then waits for the
        // messenger. With the messenger already set, the runnable is not run.
        if (assistServiceConnection != null) {
            LogUtils.d("当前binder已连接")
            if (sendMessenger == null) runnable?.let { pendingRunnables.add(it) }
            return
        }
        try {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    sendMessenger = Messenger(service)
                    runnable?.run()
                    // Snapshot, then clear, so the list is empty before any queued runnable runs
                    // and each one runs only once.
                    val pending = pendingRunnables.toList()
                    pendingRunnables.clear()
                    pending.forEach { it.run() }
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    // Only the messenger is cleared and the connection stays set. bindAssist
                    // therefore keeps returning early and queuing runnables until
                    // onServiceConnected fires again or unBindAssist is called.
                    sendMessenger = null
                }
            }
            LogUtils.i("开启协助进程")
            val bindServiceIntent = Intent(context, AssistService::class.java)
            context.bindService(
                bindServiceIntent,
                connection,
                Context.BIND_AUTO_CREATE
            )
            // If bindService throws, this line is skipped and the connection stays null, so the
            // next bindAssist call tries again.
            assistServiceConnection = connection
        } catch (e: Exception) {
            LogUtils.e("连接远程协助失败,e = $e")
        }
    }

    /**
     * 取消与辅助的绑定
     */
    @JvmStatic
    fun unBindAssist(context: Context) {
        try {
            assistServiceConnection?.let {
                LogUtils.i("关闭协助进程")
                context.unbindService(it)
            }
        } catch (ex: Exception) {
            XHLog.d("Log[Lc] ", "解除绑定出错$ex")
        } finally {
            // Runs in finally, so the state resets even when unbindService throws.
            assistServiceConnection = null
            sendMessenger = null
            pendingRunnables.clear()
        }
    }

    @JvmStatic
    fun getMessenger(): Messenger? {
        return sendMessenger
    }

    /**
     * 请求远程协助
     */
    @JvmStatic
    fun requestAssist(zCallback: ZCallback<String>?) {
        ModelFactory.assistModel.requestAssist(object : ZCallback<String>() {
            override fun onNext(result: String?) {
                // A null or empty reply means the backend has not started an assist, and the
                // caller gets error -1.
                if (!result.isNullOrEmpty()) {
                    try {
                        val jSONObject = JSONObject(result)
                        val assistNotify = AssistNotify()
                        // A missing "id" gives an empty assistId, not an exception. Malformed
                        // JSON, or an exception while building or sending the notify, reports
                        // error -1.
                        assistNotify.assistId = jSONObject.optString("id", "")
                        assistNotify.operate = AssistOperate.ENTRY
                        sendAssistMessage(JsonUtil.objToJson(assistNotify))
                        // The caller gets the raw JSON even when sending is still waiting on a
                        // bind.
                        zCallback?.onNext(result)
                    } catch (e: Exception) {
                        zCallback?.onError(-1, "数据解析错误")
                    }
                } else {
                    zCallback?.onError(-1, "后台尚未发起远程协助，请先联系示例老师")
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                zCallback?.onError(errorCode, errorMsg)
            }

            // Completion is not forwarded to zCallback.
            override fun onCompleted() {

            }
        })
    }

    /**
     * 发送协助消息，未连接且已登录时先绑定再发送
     *
     * @param assistNotify 消息
     */
    @JvmStatic
    fun sendAssistMessage(assistNotify: String?) {
        val messenger = getMessenger()
        // When no messenger exists and the user is not logged in, control falls to the else
        // branch, which passes the null messenger to IpcHelper.
        if (messenger == null && SessionData.isLogin()) {
            // bindAssist runs on the UI thread, and none of the manager's fields are locked.
            ThreadPlugins.runInUIThread(Runnable {
                bindAssist(
                    BaseApplication.mContext,
                    Runnable { IpcHelper.sendAssistMessage(getMessenger(), assistNotify) })
            })
        } else {
            IpcHelper.sendAssistMessage(messenger, assistNotify)
        }
    }
}

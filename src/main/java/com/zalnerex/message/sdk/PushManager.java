/*
 * Static entry point for the push client. `initialize` resolves the app id and secret from the
 * config or the manifest meta-data and saves them with the service class names. It then creates
 * the shared `MainHandler`, sets the initialized flag and queues the initialize and alarm
 * commands. Other classes schedule work through `sendCommand`, which keeps at most one pending
 * message per action and drops commands while the flag is false. `closeSocket` clears the flag and
 * the queue, then drops the TCP connection, so commands are ignored until `initialize` runs again.
 */
package com.zalnerex.message.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.message.sdk.entity.BuryType;
import com.zalnerex.message.sdk.entity.PushMetaData;
import com.zalnerex.message.utils.BuryUtils;
import com.zalnerex.message.utils.PushSharedPrefUtil;
import com.zalnerex.message.utils.PushTAG;

/**
 * @Description: 消息推送
 */
public class PushManager {

    /**
     * Held for the whole of `initialize`, so concurrent calls run one after another.
     */
    private static final Object LOCK = new Object();
    private static boolean isInitialize = false;
    private static PushConfig pushConfig;

    /**
     * A null argument is ignored and the previous config stays in place.
     */
    public static void setConfig(PushConfig config) {
        if (config != null) pushConfig = config;
    }

    /**
     * If `setConfig` was never called, the first call builds and keeps a default config, and later
     * calls return that same object.
     */
    public static PushConfig getConfig() {
        if (pushConfig == null)
            pushConfig = new PushConfig.Build().build();
        return pushConfig;
    }

    /**
     * 初始化消息推送服务
     */
    public static boolean initialize(Context context) {
        synchronized (LOCK) {
            XHLog.i(PushTAG.TAG_MESSAGE, "初始化推送");
            BuryUtils.setBury(BuryType.INIT_PUSH);
            // Everything below, including the handler, is given the application context rather
            // than the caller's context.
            context = context.getApplicationContext();

            if (initMetaData(context)) {
                registerPushIntentService(context);
                PushSharedPrefUtil.saveSchoolId(context, String.valueOf(getConfig().schoolId));
                XHLog.i(PushTAG.TAG_MESSAGE, "初始化推送载体Service");
                PushSharedPrefUtil.savePushService(context, getConfig().serviceClass.getName());

                XHLog.i(PushTAG.TAG_MESSAGE, "启动TaskHandler");
                // An existing handler is reused unless its context is gone, so repeated
                // `initialize` calls do not create a second handler.
                if (mainHandler == null || mainHandler.getContext() == null) {
                    mainHandler = new MainHandler(context);
                }
                // Must be set before the two `sendCommand` calls below, because
                // `sendMessageDelayed` discards commands while this flag is false.
                isInitialize = true;

                XHLog.i(PushTAG.TAG_MESSAGE, "注册初始化任务");
                // A delay of 0 queues these commands to run as soon as the handler processes them.
                PushManager.sendCommand(PushConstants.ACTION_SERVICE_INITIALIZE, 0); // 初始化
                PushManager.sendCommand(PushConstants.ACTION_ALARM, 0);
            } else {
                XHLog.e(PushTAG.TAG_MESSAGE, "获取 meta data 错误！");
                isInitialize = false;
            }
            return isInitialize;
        }
    }

    /**
     * 关闭消息
     */
    public static void closeSocket() {
        // Once this is false, later `sendCommand` calls are dropped, while `removeAllMessages`
        // below still clears what is already queued.
        isInitialize = false;
        //清空消息队列
        PushManager.removeAllMessages();
        TcpSocketClient.getInstance().disConnect();
    }

    //设置MetaData
    private static boolean initMetaData(Context context) {
        try {
            String appId = getConfig().appId;
            String appSecret = getConfig().appSecret;
            // Values from the config win, and the manifest meta-data is read only when either one
            // is empty; both must be non-empty at the end for success.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    appId = metaData.getString(PushMetaData.PUSH_APP_ID);
                    appSecret = metaData.getString(PushMetaData.PUSH_APP_SECRET);
                }
            }
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                // `PushSharedPrefUtil` is initialized with the app id before anything is saved
                // through it.
                PushSharedPrefUtil.init(appId);
                PushSharedPrefUtil.saveAppId(context, appId);
                PushSharedPrefUtil.saveAppSecret(context, appSecret);
                return true;
            } else return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    //设置PushIntentService
    private static void registerPushIntentService(Context context) {
        Class receiverService = getConfig().receiverService;
        // A null receiver class is stored as an empty string.
        String name = receiverService == null ? "" : receiverService.getName();
        PushSharedPrefUtil.saveIntentService(context, name);
    }

    /**
     * 推送消息
     */
    public static void pushMessage(Context context, String jsonObj) {
        PushHttpReq.pushMessageRequest(context, jsonObj);
    }

    /**
     * 消息推送是否在存活
     */
    public static boolean isAlive() {
        return TcpSocketClient.getInstance().isConnected();
    }

    //**************************************任务管理*******************************************
    private static MainHandler mainHandler;

    /**
     * Removing first leaves at most one pending message per action; calling this twice for the
     * heartbeat action with 30000 ms leaves one message, timed from the second call.
     */
    static void sendCommand(int action, long delay) {
        removeMessages(action);
        sendMessageDelayed(action, delay);
    }

    static void removeMessages(int action) {
        if (mainHandler != null) {
            mainHandler.removeMessages(action);
        }
    }

    static void removeAllMessages() {
        if (mainHandler != null) {
            mainHandler.removeAllMessages();
        }
    }

    private static void sendMessageDelayed(int action, long delay) {
        // Before `initialize` succeeds, or after `closeSocket`, the command is only logged and
        // discarded.
        if (!isInitialize) {
            XHLog.e(PushTAG.TAG_MESSAGE, "消息推送未初始化！");
            return;
        }
        if (mainHandler != null) {
            mainHandler.sendMessageDelayed(action, delay);
        }
    }
}

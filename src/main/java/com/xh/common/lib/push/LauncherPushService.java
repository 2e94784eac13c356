/*
 * Receives push traffic from the messaging SDK. It registers the push client id with the system
 * model. Each message is handed to an IO thread, where it is kept only if it belongs to the
 * signed-in user and this app's push app id. A notification payload is parsed and saved first. A
 * message whose app id equals its sub app id is handled here by disposeMessage, which dispatches
 * on the sub message type. Any other message is broadcast to the sub app.
 */
package com.xh.common.lib.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.common.lib.assist.AssistManager;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.entity.AppNotification;
import com.zalnerex.launcher.common.event.CmdEvent;
import com.zalnerex.launcher.common.event.PushMsgEvent;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.resoure.ResourceUpdateManager;
import com.zalnerex.launcher.common.util.NotificationUtil;
import com.zalnerex.launcher.common.util.ProviderUtil;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.launcher.control.ControlManager;
import com.zalnerex.message.sdk.PushIntentService;
import com.zalnerex.message.sdk.entity.MessageStyle;
import com.zalnerex.message.sdk.entity.PushMessage;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZStringUtil;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class LauncherPushService extends PushIntentService {

    private static final String LOG_TAG = "PushMsg[Lc] ";

    /**
     * 个推通道clientId获取
     *
     * @param context   内容
     * @param clientId 个推返回的clientId
     */
    @Override
    public void onReceiveClientId(Context context, String clientId, boolean isClientChange) {
        XHLog.d(LOG_TAG, "%s: %s", "获取到 clientId : ", clientId);
        // The client id is passed on as received; the isClientChange flag plays no part here.
        ModelFactory.getSystemModel().registerClient(clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, String messageJson) {
        // This String overload only logs the raw JSON, and no handling or dispatch follows from
        // it.
        XHLog.d(LOG_TAG, "%s: %s", "messageJson", messageJson);
    }

    /**
     * 接收消息
     *
     * @param message 消息体对象
     */
    @Override
    public void onReceiveMessageData(Context context, final PushMessage message) {
        // The work runs off the calling thread, so storage and broadcasts happen asynchronously.
        ThreadPlugins.runInIoThread(new Runnable() {
            @Override
            public void run() {
                String appId = message.getAppId();                                       //消息的appId
                //判断是否登录用户的消息, 自己不处理其他人的消息
                if (XHStringUtil.equals(message.getUserId(), String.valueOf(SessionData.getUserId()))
                        && XHStringUtil.equals(XhApplication.getInstance().getMatePushAppId(), appId)) {
                    String msgType = message.getSubMsgType();                            //接收消息类型
                    String instruction = message.getPayload();                           //实际内容数据
                    boolean send = false;                                                //转发标识
                    if (MsgType.APP_NOTIFICATION.equals(msgType)) {                       //判断是否是通知消息
                        // The notification is saved before the routing choice below is made, so it
                        // is stored whether the message is consumed here or forwarded.
                        send = dealNotificationMessage(instruction);
                    }
                    if (consume(message)) {                                                //判断是否是平台微服务的消息
                        XHLog.i(LOG_TAG, "是平台内部消息, 开始处理消息！");
                        send = true;
                    } else {
                        // A forwarded message can still be disposed of locally. For example, a
                        // valid app-notification whose app id differs from its sub app id is
                        // saved, broadcast, and then shows the unread notification, because send
                        // was already set to true above.
                        transMessage(message);
                    }
                    if (send) {
                        disposeMessage(msgType, instruction);
                    }
                }
            }
        });
    }

    /**
     * 根据type以及data转换发送
     *
     * @param msgType     消息类型
     * @param instruction 指令内容
     */
    private void disposeMessage(String msgType, String instruction) {
        // msgType must be non-null here, since a switch on a null String throws. An unlisted type,
        // such as update-app-list, falls to the default branch and does nothing.
        switch (msgType) {
            case MsgType.APP_NOTIFICATION:                 //通知公告处理
                NotificationUtil.showNoReadNotification(getApplication());
                break;
            case MsgType.ASSIST_NOTIFY:                    //助手消息
                AssistManager.sendAssistMessage(instruction);
                break;
            case MsgType.APP_UPGRADE:                      //app 更新
            case MsgType.APP_UPGRADE_PREPARE:              //app 更新准备
                EventBus.getDefault().post(new PushMsgEvent(msgType, instruction));
                break;
            case MsgType.CONTROL_UPDATE:                   //管控配置
                ControlManager.start(getApplication());
                break;
            case MsgType.RESOURCE_UPDATE:                  //资源更新
                LogUtils.d("Log[Lc] ", "收到资源同步消息: version = " + instruction);
                try {
                    // The payload must be a decimal long, so "42" becomes 42. A non-numeric value
                    // throws NumberFormatException, which is caught and logged, as is any
                    // exception from onReceiverMessage.
                    ResourceUpdateManager.onReceiverMessage(Long.parseLong(instruction));
                } catch (Exception e) {
                    XHLog.d(LOG_TAG, "解析资源更新版本错误,message=" + instruction);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否是平台相关
     *
     * @param instruction 消息体
     * @return 如果是平台相关的消息 true
     */
    private boolean consume(@NotNull PushMessage instruction) {
        // TextUtils.equals treats two nulls as equal, so a message with neither id set counts as
        // platform-internal.
        return TextUtils.equals(instruction.getAppId(), instruction.getSubAppId());
    }

    /**
     * 通知消息处理
     *
     * @param data 消息内容
     */
    private boolean dealNotificationMessage(String data) {
        XHLog.i(LOG_TAG, "是通知消息, 需要解析处理！");
        // The result is true only when parsing gives a non-null entity. A payload that fails to
        // parse is neither saved nor shown.
        AppNotification entity = JsonUtil.parseJson(data, AppNotification.class);
        if (entity != null) {
            XHLog.i(LOG_TAG, "通知消息解析成功！");
            ModelFactory.getNotificationModel().save(entity);
            return true;
        }
        return false;
    }

    /**
     * 转发消息协议
     *
     * @param message instruction， 数据实体
     */
    private void transMessage(PushMessage message) {
        String subAppId = message.getSubAppId();                                // 转发消息收件app
        if (MessageStyle.isCalculate(message.getStyle())) {
            ProviderUtil.updateMessage(this, subAppId);
        }
        EventBus.getDefault().post(new CmdEvent(202));
        // The sub app id becomes the action suffix; for example, sub app id "abc" gives the action
        // "com.xh.push.message.trans.abc".
        String action = ZStringUtil.format("com.xh.push.message.trans.%s", subAppId);
        XHLog.i(LOG_TAG, "转发消息！" + action);
        Intent intent = new Intent(action);
        // The action string also serves as the extra key, and the whole PushMessage is carried as
        // JSON under it.
        intent.putExtra(action, JsonUtil.objToJson(message));
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps get the broadcast, and
        // FLAG_RECEIVER_FOREGROUND delivers it at foreground priority.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_RECEIVER_FOREGROUND);
        sendBroadcast(intent);
    }
}

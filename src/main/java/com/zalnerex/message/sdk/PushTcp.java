/*
 * Singleton socket callback that frames JSON commands behind a 16-byte little-endian header and
 * sends them over `TcpSocketClient`. Nothing is sent until `connect` has stored a positive
 * connection id. Incoming data is parsed, filtered by client id, checked against the user and
 * de-duplicated with a bounded list of recent message ids. Each kept message gets a feedback
 * reply, and only messages that pass both checks reach the `TcpCallback`. Any socket event other
 * than a successful connect drops the connection, stops heartbeats and schedules a delayed
 * reconnect command through `PushManager`.
 */
package com.zalnerex.message.sdk;

import android.text.TextUtils;

import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.message.sdk.decode.HeaderByteBuf;
import com.zalnerex.message.sdk.entity.BuryType;
import com.zalnerex.message.sdk.entity.PushMessage;
import com.zalnerex.message.utils.BuryUtils;
import com.zalnerex.message.utils.PushTAG;
import com.zalnerex.message.utils.RetryRule;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：TCP接收
 */
class PushTcp implements TcpSocketClient.SocketFace {

    private static volatile PushTcp instance;

    /**
     * Shared by all connect attempts. It is reset by `init` and by each successful `connect`.
     */
    private static RetryRule RECONNECT_RULE = new RetryRule(10 * 60 * 1000L); //TcpSocket连接失败重连间隔规则

    /**
     * 0 means no connection yet. `sendMessage` refuses to send while this is not positive, and
     * only `init` sets it back to 0.
     */
    private int connectId = 0;  //tcpSocket socketId
    private String clientId;
    private static final int STACK_SIZE = 100; // 存储的最大数据条数
    /**
     * Trimmed to its newest half once it reaches `STACK_SIZE`.
     */
    private final List<String> receiveCache = new ArrayList<>(); // 存储最近STACK_SIZE条收到的消息Id
    /**
     * Ids whose feedback reply could not be sent; such an id gets another reply when the message
     * arrives again.
     */
    private final Set<String> replyFailedCache = new HashSet<>(); //回执失败的消息, 尝试重新回执

    public static PushTcp getInstance() {
        if (instance == null) {
            // The lock object is `PushCore.class`, not this class.
            synchronized (PushCore.class) {
                if (instance == null) {
                    instance = new PushTcp();
                }
            }
        }
        return instance;
    }

    private PushTcp() {
    }

    private TcpCallback callback;

    /**
     * Clears the connection id, so sending is blocked until the next successful `connect`.
     */
    public void init(TcpCallback callback) {
        this.connectId = 0;
        RECONNECT_RULE.reset();
        this.callback = callback;
    }

    public void sendClientIdToPbs(String clientId, String appId) {
        XHLog.i(PushTAG.TAG_MESSAGE, "向服务器发送clientId和appId");
        // Stored here, and `onReceiver` drops any message whose client id differs from it.
        this.clientId = clientId;
        JSONObject json = new JSONObject();
        try {
            json.put("clientId", clientId);
            json.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage(PushCmd.SEND_CLIENT_ID, json);
    }

    public void sendHeartPackage() {
        // 先排下一次心跳, 再发送本次心跳
        PushManager.sendCommand(PushConstants.ACTION_HART, PushManager.getConfig().heartDelayMillis);
        // The next heartbeat is scheduled even if this send fails, for example while `connectId`
        // is 0; only `reconnect` removes the pending heartbeat.
        sendMessage(PushCmd.HB, null);
    }

    private boolean sendReply(String command, String msgId, boolean isMatch) {
        // An empty id yields false, which `onReceiver` treats as a failed reply.
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("msgId", msgId);
            json.put("success", isMatch);
            return sendMessage(command, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean sendMessage(String cmdType, JSONObject body) {

        // Returns false with no connection or no command; the caller decides whether to retry.
        if (connectId <= 0 || TextUtils.isEmpty(cmdType)) {
            return false;
        }
        String sendTcp = null;

        try {
            JSONObject head = new JSONObject();
            head.put("command", cmdType);
            if (body != null) {
                head.put("body", body);
            }
            sendTcp = head.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(sendTcp)) {
            XHLog.d(PushTAG.TAG_MESSAGE, "sendTcp : %s", sendTcp);
            // The string is encoded with the platform default charset.
            byte[] data = sendTcp.getBytes();

            // 16字节包头 + 数据
            ByteBuffer buffer = ByteBuffer.allocate(HeaderByteBuf.HEADER_LENGTH + data.length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(HeaderByteBuf.MAGIC);
            buffer.putInt(HeaderByteBuf.HEADER_LENGTH + data.length); //Length
            buffer.putInt(0x00000001);
            buffer.putInt(0x00000000);
            buffer.put(data);

            return TcpSocketClient.getInstance().send(buffer.array());
        }

        return false;
    }

    public boolean connect(String host, int port) {
        // The singleton is registered as the socket callback, so events for this connection arrive
        // at `onEvent` and `onReceiver`.
        int newConnectId = TcpSocketClient.getInstance().connect(host, port, instance);
        XHLog.i(PushTAG.TAG_MESSAGE, "%s:%s newConnectId=%s", host, port, newConnectId);
        // A positive id means the socket connected.
        boolean connected = newConnectId > 0;
        if (connected) {
            this.connectId = newConnectId;
            RECONNECT_RULE.reset();
            XHLog.i(PushTAG.TAG_MESSAGE, "TCP正常连接中....");
        } else {
            XHLog.e(PushTAG.TAG_MESSAGE, "TCP连接失败");
            // A failed connect schedules the next attempt itself, so callers only need to act on
            // success.
            reconnect();
        }
        return connected;
    }

    private void reconnect() {
        // The base delay is 10 to 19 seconds in whole seconds; `nextInt(10)` returning 3 gives
        // 13000 ms. That value is then passed through `RECONNECT_RULE`.
        long delay = 10000L + new Random().nextInt(10) * 1000L;
        long disconnDelay = RECONNECT_RULE.retryDelay(delay);
        XHLog.i(PushTAG.TAG_MESSAGE, "停止发送心跳包");
        // Pending heartbeats are cancelled so none are sent while the connection is down.
        PushManager.removeMessages(PushConstants.ACTION_HART);
        XHLog.i(PushTAG.TAG_MESSAGE, "断开之前的连接");
        TcpSocketClient.getInstance().disConnect();
        XHLog.e(PushTAG.TAG_MESSAGE, "发起重连 延迟 : " + disconnDelay);
        // This command reaches `PushTcpAddress.connectAgainOrNext` through `PushServiceManager`,
        // which calls `connect` again and continues the cycle on failure.
        PushManager.sendCommand(PushConstants.ACTION_RECONNECT_OR_NEXT, disconnDelay);
    }

    public void disConnect() {
        TcpSocketClient.getInstance().disConnect();
    }

    @Override
    public void onEvent(int connectId, int event, String msg) {
        if (TcpSocketClient.SocketCode.CONNECT_OK.getCode() == event) {
            XHLog.i(PushTAG.TAG_MESSAGE, "onEvent : %s, %s", event, msg);
        } else {
            // Every event except `CONNECT_OK`, including send failures, leads to `reconnect`
            // below.
            XHLog.e(PushTAG.TAG_MESSAGE, "onEvent : %s, %s", event, msg);
            if (TcpSocketClient.SocketCode.SEND_MSG_FAILED.getCode() == event) {
                sendFailedCount ++;
                // The counter goes back to 0 when it reaches `Long.MAX_VALUE`.
                if(sendFailedCount == Long.MAX_VALUE){
                    sendFailedCount = 0;
                }
                XHLog.e(PushTAG.TAG_MESSAGE, "Tcp发送消息失败 : " + sendFailedCount);

            }
            reconnect();
        }
    }
    private static long sendFailedCount = 0;

    @Override
    public void onReceiver(int connectId, byte[] data) {
        // Null data is counted as a discarded message and gets no reply.
        if (data == null) {
            BuryUtils.setBuryAddReason(BuryType.DISCARD_MESSAGE, "消息长度错误");
            return;
        }

        // Decoded with the default charset and trimmed before JSON parsing.
        String json = new String(data).trim();

        PushMessage pushMessage = JsonUtil.parseObject(json, PushMessage.class);

        String msgId = null;
        String clientId = null;
        // Stays -1 if the message fails to parse or its user id is not a number.
        long userId = -1L;

        if (pushMessage != null) {
            msgId = pushMessage.getMsgId();
            clientId = pushMessage.getClientId();
            try {
                userId = Long.parseLong(pushMessage.getUserId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // 0.校验clientId,是否是当前用户
        boolean isMatch = verifyClientId(clientId);
        // A client id mismatch ends processing with no reply and no entry in the id cache.
        if (!isMatch) {
            XHLog.e(PushTAG.TAG_MESSAGE, "过滤错误消息:clientId不匹配(L:%s)(R:%s)", this.clientId, clientId);
            BuryUtils.setBuryAddReason(BuryType.DISCARD_MESSAGE, "clientId不匹配");
            return;
        }

        // 0.校验匹配userId,是否是当前用户
        isMatch = verifyUserId(userId);
        // A user id mismatch does not return here. The message is still cached and replied to with
        // success false, but it is not delivered to the callback.
        if (!isMatch) {
            XHLog.e(PushTAG.TAG_MESSAGE, "过滤错误消息:userId不匹配(R:%s)", userId);
            BuryUtils.setBuryAddReason(BuryType.DISCARD_MESSAGE, "userId不匹配");
        }

        // 1.判断是否是重复消息?
        if (receiveCache.contains(msgId)) {
            // A repeated id is answered again only if its earlier reply failed, and it leaves the
            // retry set once that reply succeeds; otherwise the repeat is only counted as
            // discarded.
            XHLog.e(PushTAG.TAG_MESSAGE, "过滤重复消息: %s", msgId);
            if (replyFailedCache.contains(msgId)) {
                XHLog.i(PushTAG.TAG_MESSAGE, "该消息之前回执失败, 再次执行回执: %s", msgId);
                boolean success = sendReply(PushCmd.FEEDBACK_PUSH_MSG, msgId, isMatch);
                if (success) {
                    replyFailedCache.remove(msgId);
                }
            } else {
                BuryUtils.setBuryAddReason(BuryType.DISCARD_MESSAGE, "重复消息");
            }
            return;
        }

        //2.存储收到的消息id
        if (receiveCache.size() >= STACK_SIZE) {
            // With 100 ids cached, entries 50 to 99 are kept and the new id makes 51.
            List<String> removeList = new ArrayList<>(receiveCache.subList(STACK_SIZE / 2, receiveCache.size()));
            receiveCache.clear();
            receiveCache.addAll(removeList);
        }
        // The id is cached before the reply, so a retried message with a failed reply is
        // recognised as a repeat and routed to the retry branch.
        receiveCache.add(msgId);

        // 3.回执
        boolean success = sendReply(PushCmd.FEEDBACK_PUSH_MSG, msgId, isMatch);
        // 4.避免重复消息回执失败，暂存id，再次回执
        if (!success) {
            XHLog.e(PushTAG.TAG_MESSAGE, "消息回执失败, 暂存: %s", msgId);
            replyFailedCache.add(msgId);
            BuryUtils.setBury(BuryType.REPLY_MESSAGE_FAIL);
        } else {
            BuryUtils.setBury(BuryType.REPLY_MESSAGE_SUCCESS);
        }

        // Delivery depends only on both checks passing; the reply above is sent whether or not a
        // callback is set.
        if (callback != null && isMatch) {
            callback.onRecvData(json);
        }
    }

    /**
     * 验证clientId,是否是当前用户
     *
     * @param clientId
     * @return
     */
    private boolean verifyClientId(String clientId) {
        return XHStringUtil.equals(clientId, this.clientId);
    }

    /**
     * 验证userId,是否是当前用户
     *
     * @param userId
     * @return
     */
    private boolean verifyUserId(long userId) {
        // Whether a user matches is decided entirely by the current config.
        PushConfig config = PushManager.getConfig();
        return config.matchUser(userId);
    }

    /**
     * Receives the trimmed JSON text of each delivered message.
     */
    public interface TcpCallback {
        void onRecvData(String data);
    }
}

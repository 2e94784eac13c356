/*
 * Plain holder for one push message, with private fields, getters only and no setters or
 * constructor arguments. The fields stay null, and style stays 0, unless something fills them
 * reflectively, for example Gson through PushJsonUtil.parseJson.
 */
package com.zalnerex.message.sdk.entity;

/**
 * 推送消息体
 */
public class PushMessage {

    private String msgId;
    private String clientId;
    private String userId;
    private String appId;
    private String subAppId;
    private String subMsgType;
    private String payload;
    private int style;

    public String getMsgId() {
        return msgId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSubAppId() {
        return subAppId;
    }

    public String getSubMsgType() {
        return subMsgType;
    }

    public String getPayload() {
        return payload;
    }

    public int getStyle() {
        return style;
    }
}

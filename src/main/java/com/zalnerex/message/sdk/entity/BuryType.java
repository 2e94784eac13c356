/*
 * Event codes paired with display names for reporting. INIT_PUSH, SOCKET_CONNECTION_SUCCESS and
 * REPLY_MESSAGE_SUCCESS all share code 2101, so only the name tells them apart.
 */
package com.zalnerex.message.sdk.entity;

/**
 * 描述：埋点类型
 */

public enum BuryType {
    //代表事件
    INIT_PUSH(2101, "初始化推送"),
    PUSH_SERVICE_START(2102, "推送服务开启"),
    HTTP_REQUEST_FAIL(2103, "http请求失败"),
    //todo：连接成功和消息回执成功区分开
    SOCKET_CONNECTION_SUCCESS(2101, "连接socket成功"),
    SOCKET_CONNECTION_FAIL(2104, "连接socket失败"),
    REPLY_MESSAGE_SUCCESS(2101, "消息回执成功"),
    REPLY_MESSAGE_FAIL(2105, "消息回执失败"),
    DISCARD_MESSAGE(2106, "消息推送解析失败");
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    BuryType(int type, String name) {
        this.type = type;
        this.name = name;
    }
}

/*
 * Holds the sub message type strings that LauncherPushService compares with
 * PushMessage.getSubMsgType() to choose a handler. Matching is exact, so editing a value changes
 * which incoming messages reach that handler.
 */
package com.xh.common.lib.push;

public class MsgType {

    /**
     * This value has no case in LauncherPushService.disposeMessage.
     */
    @Deprecated
    public static final String ASSIST_INSTRUCTION = "assist-instruction";

    /**
     * 助手消息
     */
    public static final String ASSIST_NOTIFY = "assist-notify";

    /**
     * 通知
     */
    public static final String APP_NOTIFICATION = "app-notification";

    /**
     * 资源更新
     */
    public static final String RESOURCE_UPDATE = "app-syncMessage";

    /**
     * 更新
     */
    public static final String APP_UPGRADE = "app-upgrade";

    /**
     * 更新准备
     */
    public static final String APP_UPGRADE_PREPARE = "app-upgrade-prepare";

    /**
     * 管控
     */
    public static final String CONTROL_UPDATE = "control-service";

    /**
     * 子应用列表更新
     */
    public static final String UPDATE_APP_LIST = "update-app-list";
}

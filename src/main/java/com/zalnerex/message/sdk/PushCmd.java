/*
 * Three string command constants, each one's value equal to its name.
 */
package com.zalnerex.message.sdk;

interface PushCmd {
  /**
   * 发送clientId
   */
  String SEND_CLIENT_ID = "SEND_CLIENT_ID";
  /**
   * 发送心跳
   */
  String HB = "HB";
  /**
   * 反馈推送消息
   */
  String FEEDBACK_PUSH_MSG = "FEEDBACK_PUSH_MSG";
}

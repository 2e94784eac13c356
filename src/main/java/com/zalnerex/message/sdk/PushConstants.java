/*
 * Intent extra key, action codes, and the 90000 ms default heartbeat delay that PushConfig uses.
 */
package com.zalnerex.message.sdk;

interface PushConstants {
  String ACTION = "action";
  int ACTION_SERVICE_INITIALIZE = 100;
  int ACTION_HART = 1;
  int ACTION_RECONNECT_OR_NEXT = 120;
  int ACTION_TO_CONNECT = 121;
  int ACTION_ALARM = 2;
  /**
   * 心跳频率
   */
  long HEART_DELAY = 90 * 1000;
}

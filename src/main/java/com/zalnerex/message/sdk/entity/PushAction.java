/*
 * Key names and integer action codes shared as interface constants.
 */
package com.zalnerex.message.sdk.entity;

public interface PushAction {
    String ACTION = "action";
    String CLIENT_ID = "client_id";
    String PUSH_MESSAGE = "push_message";
    int GET_MSG_DATA = 100001;
    int GET_CLIENT_ID = 100002;
}

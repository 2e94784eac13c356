/*
 * Key names for the push app id and the app secret.
 */
package com.zalnerex.message.sdk.entity;

public interface PushMetaData {
    String PUSH_APP_ID = "PUSH_APP_ID";
    String PUSH_APP_SECRET = "PUSH_APP_SECRET";
}

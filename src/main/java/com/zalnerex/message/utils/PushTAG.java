/*
 * Holds one shared tag string constant, TAG_MESSAGE, and nothing else.
 */
package com.zalnerex.message.utils;

public interface PushTAG {
    String TAG_MESSAGE = "Message[]";
}

/*
 * Declares no fields or methods; nothing here defines an error code.
 */
package com.zalnerex.message.sdk.entity;

public class PushErrorCode {
}

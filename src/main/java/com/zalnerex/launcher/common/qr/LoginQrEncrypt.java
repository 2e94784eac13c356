/*
 * Holds one private content string, with no methods that read or set it.
 */
package com.zalnerex.launcher.common.qr;

public class LoginQrEncrypt {
    private String content;
}

package com.zalnerex.launcher.common.qr;

/**
 * Content of a login QR code (JSON): the account, its one-time code and the operator showing it.
 */
public class LoginQr {
    private String account;
    private String code;
    private String currentId;

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public String getCurrentId() {
        return currentId;
    }
}

/*
 * Reverses a repeating-key XOR. The Base64 input is decoded, each byte is XORed with the key byte
 * at index i modulo the key length, and the resulting bytes are read as a string in the platform
 * default charset.
 */
package com.zalnerex.launcher.common.util;

import android.util.Base64;

public class EncryptUtils {
    private static final String XH_SIGNATURE_KEY = "";
    private static final int XH_SIGNATURE_KEY_LEN = XH_SIGNATURE_KEY.length();

    /**
     * 解密应用签名
     * @param encryptedString 加密后的字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String encryptedString) {
        byte[] encrypted = Base64.decode(encryptedString.getBytes(), Base64.DEFAULT);
        byte[] seed = XH_SIGNATURE_KEY.getBytes();
        byte[] result = new byte[encrypted.length];
        for (int i = 0; i < encrypted.length; i++) {
            result[i] = (byte) (seed[i % XH_SIGNATURE_KEY_LEN] ^ encrypted[i]);

        }
        return new String(result);
    }
}

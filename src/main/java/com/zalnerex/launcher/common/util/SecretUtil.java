/*
 * Small string helpers: a letter prefix for list positions, and random text drawn with
 * SecureRandom from an alphabet that leaves out look-alike characters.
 */
package com.zalnerex.launcher.common.util;

import java.security.SecureRandom;

public class SecretUtil {
    private static final String RANDOM_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 列表序号: 0 -> "A" + text, 1 -> "B" + text ...
     */
    public static CharSequence getAOffsetStr(int position, String text) {
        // The letter is 'A' shifted by position, so 2 gives "C" and 25 gives "Z". A null text is
        // treated as empty.
        return String.valueOf((char) ('A' + position)) + (text == null ? "" : text);
    }

    /**
     * 随机字符(去掉易混淆的 0/O/1/I/l)
     */
    public static String createRandomText(int len) {
        StringBuilder builder = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }
}

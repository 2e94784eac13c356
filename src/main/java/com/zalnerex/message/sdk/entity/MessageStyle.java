/*
 * Bit 0 set means no calculation: style 2 calculates, style 3 does not.
 */
package com.zalnerex.message.sdk.entity;

public class MessageStyle {

    private static final int CALCULATE_UNABLE = 1 << 0;//置1表示不计算

    public static boolean isCalculate(int style) {
        return ((style & CALCULATE_UNABLE) <= 0);
    }

}

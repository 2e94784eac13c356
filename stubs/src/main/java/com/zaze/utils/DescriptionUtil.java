// Stand-in for the maker's util library class com.zaze.utils.DescriptionUtil; only the members this project calls.
package com.zaze.utils;

import java.util.Locale;

public class DescriptionUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** E.g. 1536 gives "1.50KB". */
    public static String toByteUnit(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + UNITS[0] : String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}

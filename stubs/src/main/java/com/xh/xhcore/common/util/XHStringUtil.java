// Stand-in for the maker's core library class com.xh.xhcore.common.util.XHStringUtil; only the members this project calls.
package com.xh.xhcore.common.util;

public final class XHStringUtil {
    private XHStringUtil() {
    }

    public static String null2Length0(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}

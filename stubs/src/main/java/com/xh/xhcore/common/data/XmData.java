// Stand-in for the maker's core library class com.xh.xhcore.common.data.XmData; only the members this project calls.
package com.xh.xhcore.common.data;

/** In-memory holder of the signed-in user for the core library. */
public final class XmData {
    private static volatile Object user;

    private XmData() {
    }

    public static void setUser(Object user) {
        XmData.user = user;
    }
}

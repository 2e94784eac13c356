// Stand-in for the Knox SDK's caller identity; only the members this project calls.
package com.samsung.android.knox;

import android.os.Process;

public class ContextInfo {
    public final int mCallerUid;

    public ContextInfo() {
        mCallerUid = Process.myUid();
    }
}

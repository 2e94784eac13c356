// Stand-in for the maker's core library class com.xh.xhcore.common.util.XHAppUtil; only the members this project calls.
package com.xh.xhcore.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.List;

public final class XHAppUtil {
    private XHAppUtil() {
    }

    /** Kills every process of this app (same uid), the calling process last. */
    public static void killAllProcess() {
        Context context = XhBaseApplication.mContext;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                        Process.killProcess(info.pid);
                    }
                }
            }
        }
        Process.killProcess(Process.myPid());
    }
}

/*
 * Process detection takes the name from Application.getProcessName on API 28 and later. Otherwise
 * it finds the running process whose pid matches this one. An unknown name counts as the main
 * process, so doOnMainProcess still runs. The push credentials come from getMetaData, so a missing
 * entry yields "".
 */
package com.zalnerex.launcher.common.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Start template: {@link #doOnMainProcess()} in the main process only, then {@link #broadcast()}
 * and {@link #whenOnTop()} in every process.
 */
public class XhApplication extends BaseApplication {

    public static XhApplication getInstance() {
        // Null until onCreate stores the instance; the cast throws if the application is another
        // BaseApplication subclass.
        return (XhApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess()) {
            doOnMainProcess();
        }
        broadcast();
        whenOnTop();
    }

    protected void doOnMainProcess() {
    }

    protected void broadcast() {
    }

    protected void whenOnTop() {
    }

    public boolean isMainProcess() {
        String name = currentProcessName();
        // For example, a process named "<package>:remote" is not the main one, while a null name
        // is treated as main.
        return name == null || name.equals(getPackageName());
    }

    private String currentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && Application.getProcessName() != null) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The manager or its process list may be null, and both cases fall through to null.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * Push credentials of this app, from the manifest meta-data MATE_PUSH_APP_ID / MATE_PUSH_APP_SECRET.
     */
    public String getMatePushAppId() {
        return getMetaData("MATE_PUSH_APP_ID");
    }

    public String getMatePushAppSecret() {
        return getMetaData("MATE_PUSH_APP_SECRET");
    }
}

/*
 * Manages student-side app control and keeps a timer in step with the curfew window. start() asks
 * the control service for fresh data and, whether the request succeeds or fails,
 * notifyControlChanged posts a ThemeChangedEvent and schedules the shared runnable for the next
 * curfew boundary. When that runnable fires, it repeats the same step, so the chain keeps
 * rescheduling itself. isInControl and isInNightForbids answer from the service's current state.
 * Every entry point except the default-time getters is gated by hasPermission.
 */
package com.zalnerex.launcher.control;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.event.ThemeChangedEvent;
import com.zalnerex.launcher.common.util.LauncherSPUtil;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zalnerex.service.control.ControlDialog;
import com.zalnerex.service.control.ControlServer;
import com.zalnerex.service.control.ControlService;
import com.zalnerex.service.control.ForbidTime;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc.     统一管控
 */
public class ControlManager {
    public static void start(@NonNull Context context) {
        // The check time is recorded before the permission test, so it is updated even when the
        // request is skipped.
        LauncherSPUtil.setCheckControlUpdateTime();
        if (hasPermission()) {
            getControlService().reqControlData(context, SessionData.getSchoolId(), SessionData.getUserId(), new XHRequestCallBack.HttpCallBack<ForbidTime>() {
                @Override
                public void failed(int code, String msg) {
                    // A failed request still reschedules, using whatever ForbidTime the service
                    // already holds.
                    notifyControlChanged();
                }

                @Override
                public void success(ForbidTime data) {
                    notifyControlChanged();
                }
            });
        }
    }

    /**
     * One shared instance is posted for every scheduled check; a post that is not the latest one
     * finds its time earlier than nextCheckAt and does nothing, so only one chain runs.
     */
    public static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() >= nextCheckAt) {
                notifyControlChanged();
            }
        }
    };
    /**
     * Written on whichever thread calls notifyControlChanged and read on the worker thread, hence
     * volatile.
     */
    private static volatile long nextCheckAt;

    private static void checkControlStatus(long interval) {
        XHLog.i("Control[Lc] ", "下次检测管控状态 : " + interval);
        // A boundary already in the past gives a negative interval; Math.max lifts it to a 1000 ms
        // retry. For example, -5000 becomes 1000.
        nextCheckAt = SystemClock.uptimeMillis() + Math.max(interval, 1000L);
        ThreadPlugins.runInWorkThread(runnable, Math.max(interval, 1000L));
    }

    /**
     * 通知管控发生变化
     */
    private static void notifyControlChanged() {
        long now = System.currentTimeMillis();
        ForbidTime forbidTime = getControlService().getForbidTime();
        // 通知管控变化
        EventBus.getDefault().post(new ThemeChangedEvent());
        // 最近一次开始管控
        ForbidTime.NightForbid nightForbid = forbidTime.getCurfew();
        // Without curfew data from the service, the default night window is used, so there is
        // always a next boundary to wait for.
        nightForbid = nightForbid != null ? nightForbid : ForbidTime.NightForbid.getDefaultNightForbid();

        // Inside the curfew it waits for the end, otherwise for the start. For example, a start
        // two hours away gives 7,200,000 ms.
        long interval = nightForbid.isInCurfew(now) ? nightForbid.getFormatEndTime() - now : nightForbid.getFormatBeginTime() - now;
        checkControlStatus(interval);
    }

    private static boolean hasPermission() {
        // All four conditions must hold: the CONTROL permission, the student launcher, a student
        // account and a logged-in user id above zero.
        return Permission.checkPermission(Permission.CONTROL)
                // 是否学生端
                && SessionData.isStudentLauncher()
                && SessionData.isStudent()
                // 用户是否登录
                && SessionData.getUserId() > 0;
    }

    /**
     * 检测管控
     */
    public static boolean isInControl(@NonNull Context context, @NonNull AppInfo app) {
        boolean forbidden = false;
        if (hasPermission()) {
            ControlService service = getControlService();
            // A non-null dialog means the app is blocked right now. It is shown here and true is
            // returned, so the caller should not launch the app.
            ControlDialog dialog = service.getControlDialog(context, app.getPackageName(), false, null);
            if (dialog != null) {
                forbidden = true;
                dialog.show();
            }
        }
        return forbidden;
    }

    public static boolean isInNightForbids() {
        if (hasPermission()) {
            // The curfew state comes from the service's night-forbid data at the current
            // wall-clock time.
            ForbidTime.NightForbid nightForbid = getControlService().getNightForbids();
            return nightForbid.isInCurfew(System.currentTimeMillis());
        }
        return false;
    }

    public static long getDefaultNightForbidStart() {
        // These read the built-in default window, not the one from the server.
        return ForbidTime.NightForbid.getDefaultNightForbid().getFormatBeginTime();
    }

    public static long getDefaultNightForbidEnd() {
        return ForbidTime.NightForbid.getDefaultNightForbid().getFormatEndTime();
    }


    private static ControlService getControlService() {
        return ControlServer.getInstance().getControlService();
    }

}

/*
 * Tracks continuous eye-use time and shows an eye-rest dialog when it passes a threshold. Callers
 * feed it ticks through increaseElapsedTime and call checkEyeShield. Once the dialog is shown, the
 * counter is reset and paused, and counting resumes when the user answers the dialog or unlocks
 * the screen. The thresholds and dialog duration are cached in static fields, loaded lazily from
 * the control model or set through updateEyeShieldTime. All state is static and shared
 * process-wide.
 */
package com.zalnerex.launcher.control;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Permission;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.control.widget.EyeShieldConfig;
import com.zalnerex.launcher.control.widget.EyeShieldDialog;
import com.zaze.utils.ZStringUtil;

import java.util.Set;

public class EyeShieldManager {

    /**
     * Created on the first checkEyeShield and reused afterwards; screenOff hides it only if it
     * exists.
     */
    private static EyeShieldDialog eyeShield;
    private static long elapsedTime;
    private static boolean paused;
    /**
     * A value of 0 means "not loaded yet", so the getters fetch from the model until a non-zero
     * value is cached.
     */
    private static long firstTime, secondTime, keepTime;

    public static boolean isPaused() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        EyeShieldManager.paused = paused;
    }

    /**
     * 累加用眼时长
     */
    public static void increaseElapsedTime() {
        if (!isPaused()) {
            // Each call counts as one second of use. Calls made while paused are dropped.
            elapsedTime += 1000L;
        }
    }

    /**
     * 获取本次用眼累计时长
     */
    public static long getElapsedTime() {
        return elapsedTime;
    }

    public static void clearElapsedTime() {
        elapsedTime = 0;
    }

    public static void checkEyeShield() {
        if (eyeShield == null) {
            eyeShield = EyeShieldDialog.getInstance(BaseApplication.getInstance());
        }

        // The dialog's current step picks the threshold: step 1 uses firstTime, any other step
        // uses secondTime. The comparison is strict, so use exactly at the threshold does not
        // trigger it.
        if (getElapsedTime() > getEyeShieldInterval(eyeShield.getStep())) {
            // If the top app is whitelisted, nothing happens and the counter keeps growing, so the
            // check passes again on the next call.
            if (eyeShieldFilter()) {
                eyeShield.setCallback(new EyeShieldCallback()).setKeepTime(getEyeShieldKeepTime()).show();
                // Resetting and pausing right after show stops ticks from building up while the
                // dialog is on screen.
                clearElapsedTime();
                setPaused(true);
            }
        }

    }

    public static long getEyeShieldInterval(int step) {
        // FAST_DEBUG overrides every threshold with 10 seconds and ignores the cached values.
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            return 10 * 1000L;
        }
        if (step == 1) {
            if (firstTime == 0) {
                firstTime = ModelFactory.getControlModel().getEyeShieldFirstTime();
            }
            return firstTime;
        } else {
            if (secondTime == 0) {
                secondTime = ModelFactory.getControlModel().getEyeShieldSecondTime();
            }
            return secondTime;
        }
    }

    public static long getEyeShieldKeepTime() {
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            return 10 * 1000L;
        }
        if (keepTime == 0) {
            keepTime = ModelFactory.getControlModel().getEyeShieldKeepTime();
        }
        return keepTime;
    }

    public static void updateEyeShieldTime(long firstTime, long secondTime, long keepTime) {
        // Zero becomes one year (31,536,000,000 ms), which in practice turns that reminder off.
        EyeShieldManager.firstTime = firstTime == 0 ? 365 * 24 * 60 * 60 * 1000L : firstTime;
        EyeShieldManager.secondTime = secondTime == 0 ? 365 * 24 * 60 * 60 * 1000L : secondTime;
        // Any duration over 30 minutes is replaced by 60 seconds. For example, 2,700,000 ms (45
        // minutes) becomes 60,000.
        EyeShieldManager.keepTime = keepTime > 30 * 60 * 1000L ? 60 * 1000L : keepTime;

        // The adjusted values are also written to EyeShieldConfig, so both places hold the same
        // numbers.
        EyeShieldConfig config = EyeShieldConfig.getInstance();
        config.setEyeShieldFirstTime(EyeShieldManager.firstTime);
        config.setEyeShieldSecondTime(EyeShieldManager.secondTime);
        config.setEyeShieldKeepTime(EyeShieldManager.keepTime);
    }

    //true:需要护眼  false:不需要护眼
    public static boolean eyeShieldFilter() {
        //1. 读取护眼白名单
        Set<String> whiteList = ModelFactory.getControlModel().getEyeShieldWhite();
        //2. 判断栈顶应用是否在白名单之内
        return !whiteList.contains(ZStringUtil.parseString(ApplicationManager.getTopAppPkg()));
    }

    /**
     * Both answers only resume counting. Neither changes the thresholds or the step.
     */
    private static class EyeShieldCallback implements EyeShieldDialog.Callback {

        @Override
        public void agree() {
            setPaused(false);
        }

        @Override
        public void disagree() {
            setPaused(false);
        }
    }

    public static void screenOff() {
        // A screen-off period counts as rest, so use time restarts from zero. It stays paused
        // until userPresent.
        clearElapsedTime();
        setPaused(true);
        if (eyeShield != null) {
            eyeShield.hide();
        }
    }

    public static void userPresent() {
        setPaused(false);
    }
}

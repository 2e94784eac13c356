/*
 * Exposes a client-side facade over the binder service registered as "knoxcustom", covering sealed
 * (kiosk-style) device behaviour, radios, status bar, toasts, the power dialog, sensors and
 * similar device settings. Callers get the shared instance from getInstance, which also creates
 * the static ContextInfo that most setters pass to EnterpriseLicenseManager.log before doing
 * anything else. Nearly every method resolves the service lazily through getService, forwards its
 * arguments unchanged, and maps a missing service or a RemoteException to FAIL for setters or to a
 * fixed per-method default for getters. A few getters bypass the service and read Settings through
 * a system-context ContentResolver found by reflection, and the last group of methods are fixed
 * stubs that never contact the service.
 */
package android.app.enterprise.knoxcustom;

import android.app.enterprise.license.EnterpriseLicenseManager;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.knox.ContextInfo;
import com.samsung.android.knox.custom.IKnoxCustomManager;
import com.samsung.android.knox.custom.PowerItem;
import com.samsung.android.knox.custom.StatusbarIconItem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance caches its own binder proxy and content resolver, while the singleton slot, the
 * ContextInfo and the lock are static, so every caller that goes through getInstance shares one
 * object and one ContextInfo.
 */
public class KnoxCustomManager {

    private static final String TAG = "KnoxCustomManager";

    /**
     * Filled on the first successful getContentResolver call and reused after that; after a
     * reflection failure it stays null, so each later Settings-based getter repeats the reflective
     * lookup.
     */
    private ContentResolver gContentResolver = null;
    /**
     * Written only inside getInstance while holding mSync; instances built directly through the
     * package-private constructor are never stored here.
     */
    private static KnoxCustomManager gKnoxCustomManager = null;
    /**
     * Null until getService finds the service; every public method that uses it calls getService
     * first and only then dereferences this field.
     */
    private IKnoxCustomManager mService;
    /**
     * Static and shared by all instances; created once in getInstance and never replaced, then
     * passed to every EnterpriseLicenseManager.log call in this class.
     */
    private static ContextInfo mContextInfo = null;
    /**
     * Guards only the lazy creation in getInstance; no other method synchronises on it.
     */
    private static final Object mSync = new Object();

    /**
     * getKnoxCustomSdkVer always reports the last of these three constants.
     */
    public static enum KnoxCustomSdkVersion {
        KNOX_CUSTOM_SDK_VERSION_1, KNOX_CUSTOM_SDK_VERSION_2, KNOX_CUSTOM_SDK_VERSION_2_4;
        /**
         * Builds a three-part dotted version from the constant's name: KNOX_CUSTOM_SDK_VERSION_2_4
         * gives 2.4.0, KNOX_CUSTOM_SDK_VERSION_2 gives 2.0.0 and KNOX_CUSTOM_SDK_VERSION_1 gives
         * 1.0.0.
         */
        public String getKnoxCustomInternalSdkVer() {
            String version = "N/A";

            String name = toString();
            // All three constants carry this prefix, so the "N/A" starting value is only kept for
            // a name without it; that text has no dots and would leave the padding below as
            // N/A.0.0.
            if (name.startsWith("KNOX_CUSTOM_SDK_VERSION"))
            {
                // Index 24 is the length of "KNOX_CUSTOM_SDK_VERSION_" including its trailing
                // underscore, so the remainder is the numeric tail, e.g. "2_4", and swapping
                // underscores for dots turns it into "2.4".
                version = name.substring(24).replace('_', '.');
            }
            // Counts the dots byte by byte; the text here is plain ASCII, so bytes and characters
            // line up. "2.4" yields one dot and "1" yields none.
            int dots = 0;
            for (int i = 0, length = version.getBytes().length; i < length; i++) {
                if (version.getBytes()[i] == '.') {
                    dots++;
                }
            }

            // Pad the version to three components
            if (dots == 1) {
                // One dot means two components, so "2.4" becomes "2.4.0".
                version += ".0";
            } else if (dots == 0) {
                // No dot means a single component, so "1" becomes "1.0.0"; a version that already
                // has two dots falls through unchanged.
                version += ".0.0";
            }

            return version;
        }
    }

    /**
     * The invalid-argument codes run from -32 to -52 and never overlap the general codes -1 to -7
     * declared below, so a caller can compare a result against each constant directly.
     */
    public static final int INVALID_PASSCODE = -32;

    public static final int INVALID_PACKAGE = -33;
    public static final int INVALID_RING_TONE_TYPE = -34;
    public static final int RING_TONE_NOT_FOUND = -35;
    public static final int INVALID_ADDRESS = -36;
    public static final int INVALID_PERMISSION = -37;
    public static final int INVALID_SOUND_TYPE = -38;
    public static final int INVALID_ROTATION_TYPE = -39;
    public static final int INVALID_STRING = -40;
    public static final int INVALID_STRING_TYPE = -41;
    public static final int INVALID_PERCENT_VALUE = -42;
    public static final int INVALID_MODE_TYPE = -43;
    public static final int INVALID_LOCALE = -44;
    public static final int INVALID_TIMEOUT = -45;
    public static final int INVALID_UID = -46;
    public static final int INVALID_DEVICE = -47;
    public static final int INVALID_INPUT_TYPE = -48;
    public static final int INVALID_EMERGENCY_NUMBER = -49;
    public static final int INVALID_VALUE = -50;
    public static final int INVALID_LENGTH = -51;
    public static final int INVALID_CALLBACK = -52;

    /**
     * SUCCESS is 0 and every failure code is negative. FAIL (-1) is also what each service-backed
     * setter here returns when the service is missing or the call throws RemoteException.
     */
    public static final int BUSY = -5;
    public static final int NOT_SUPPORTED = -6;
    public static final int PERMISSION_DENIED = -4;
    public static final int FAIL = -1;
    public static final int SUCCESS = 0;

    /**
     * These two sit between FAIL (-1) and PERMISSION_DENIED (-4), at -2 and -3.
     */
    public static final int SEALED_MODE_NOT_ACTIVE = -2;
    public static final int SEALED_MODE_ACTIVE = -3;

    /**
     * Each lock screen item is a distinct power of two, so items can be OR-combined;
     * LOCK_SCREEN_ALL sets every bit from 0x001 to 0x200, which is 0x3FF (1023), and
     * LOCK_SCREEN_NONE is the empty mask that getLockScreenHiddenItems falls back to.
     */
    public static final int LOCK_SCREEN_NONE = 0x00000000;
    public static final int LOCK_SCREEN_CLOCK = 0x00000001;
    public static final int LOCK_SCREEN_BATTERY_INFO = 0x00000002;
    public static final int LOCK_SCREEN_CARRIER_INFO = 0x00000004;
    public static final int LOCK_SCREEN_EMERGENCY_CALL = 0x00000008;
    public static final int LOCK_SCREEN_DATE = 0x00000010;
    public static final int LOCK_SCREEN_OWNER_INFO = 0x00000020;
    public static final int LOCK_SCREEN_SHORTCUT = 0x00000040;
    public static final int LOCK_SCREEN_ADDITIONAL_INFO = 0x00000080;
    public static final int LOCK_SCREEN_HELP_TEXT = 0x00000100;
    public static final int LOCK_SCREEN_NOTIFICATIONS = 0x00000200;

    public static final int LOCK_SCREEN_ALL = (LOCK_SCREEN_CLOCK
            | LOCK_SCREEN_BATTERY_INFO | LOCK_SCREEN_CARRIER_INFO
            | LOCK_SCREEN_EMERGENCY_CALL | LOCK_SCREEN_DATE
            | LOCK_SCREEN_OWNER_INFO | LOCK_SCREEN_SHORTCUT
            | LOCK_SCREEN_ADDITIONAL_INFO | LOCK_SCREEN_HELP_TEXT | LOCK_SCREEN_NOTIFICATIONS);

    /**
     * Plain values rather than bits; getPowerSavingMode returns exactly one of these three.
     */
    public static final int POWER_SAVING_OFF = 0x00000000;
    public static final int POWER_SAVING_ON = 0x00000001;
    public static final int POWER_SAVING_ULTRA = 0x00000002;

    /**
     * Notification bits; NOTIFICATIONS_ALL is 0x01|0x02|0x04|0x08|0x10, which is 0x1F (31).
     */
    public static final int NOTIFICATIONS_NONE = 0x00000000;
    public static final int NOTIFICATIONS_BATTERY_LOW = 0x00000001;
    public static final int NOTIFICATIONS_BATTERY_FULL = 0x00000002;
    public static final int NOTIFICATIONS_SAFE_VOLUME = 0x00000004;
    public static final int NOTIFICATIONS_STATUS_BAR = 0x00000008;
    public static final int NOTIFICATIONS_NITZ_SET_TIME = 0x00000010;
    public static final int NOTIFICATIONS_ALL = (NOTIFICATIONS_BATTERY_LOW
            | NOTIFICATIONS_BATTERY_FULL | NOTIFICATIONS_SAFE_VOLUME
            | NOTIFICATIONS_STATUS_BAR | NOTIFICATIONS_NITZ_SET_TIME);

    /**
     * getEthernetConfigurationType falls back to 0, which is ETHERNET_DHCP, when the service
     * cannot be reached.
     */
    public static final int ETHERNET_DHCP = 0;
    public static final int ETHERNET_STATIC_IP = 1;

    /**
     * Continues the general negative status codes as -7, right after NOT_SUPPORTED (-6).
     */
    public static final int POLICY_RESTRICTED = -7;

    /**
     * Stream type values 0 to 5 form an enumeration rather than bit flags, since 3 equals 1|2, so
     * they cannot be OR-combined meaningfully.
     */
    public static final int VOICE_CALL = 0x00000000;
    public static final int SYSTEM_SOUNDS = 0x00000001;
    public static final int RINGER = 0x00000002;
    public static final int MEDIA_PLAYBACK = 0x00000003;
    public static final int ALARM = 0x00000004;
    public static final int NOTIFICATIONS = 0x00000005;

    /**
     * The bits are not declared in bit order: POWER_DIALOG_RESTART is 0x40 and
     * POWER_DIALOG_EMERGENCY is 0x80. POWER_DIALOG_ALL ORs every non-zero bit from 0x001 to 0x200
     * into 0x3FF (1023).
     */
    public static final int POWER_DIALOG_NONE = 0x00000000;
    public static final int POWER_DIALOG_ACCESSIBILITY = 0x00000001;
    public static final int POWER_DIALOG_TALKBACK = 0x00000002;
    public static final int POWER_DIALOG_EMERGENCY = 0x00000080;
    public static final int POWER_DIALOG_DATAMODETOGGLE = 0x00000010;
    public static final int POWER_DIALOG_POWEROFF = 0x00000004;
    public static final int POWER_DIALOG_SLEEP = 0x00000008;
    public static final int POWER_DIALOG_RESTART = 0x00000040;
    public static final int POWER_DIALOG_AIRPLANEMODE = 0x00000020;
    public static final int POWER_DIALOG_BUGREPORT = 0x00000100;
    public static final int POWER_DIALOG_SILENTMODE = 0x00000200;
    public static final int POWER_DIALOG_ALL = 
            (POWER_DIALOG_ACCESSIBILITY | POWER_DIALOG_TALKBACK
            | POWER_DIALOG_POWEROFF | POWER_DIALOG_SLEEP
            | POWER_DIALOG_DATAMODETOGGLE | POWER_DIALOG_RESTART
            | POWER_DIALOG_AIRPLANEMODE | POWER_DIALOG_EMERGENCY
            | POWER_DIALOG_BUGREPORT | POWER_DIALOG_SILENTMODE);

    /**
     * Distinct low bits, 1 and 2, so the two values never share a bit.
     */
    public static final int LOGCAT_LOG = 0x00000001;
    public static final int KERNEL_LOG = 0x00000002;

    /**
     * BACKUP is 1 and RESTORE is 2, the reverse of their declaration order.
     */
    public static final int RESTORE = 0x00000002;
    public static final int BACKUP = 0x00000001;

    /**
     * DISABLE and ENABLE are 0 and 1, SHOW and HIDE are 2 and 3, so all four are distinct; the
     * sealed power dialog mode and status bar mode getters fall back to SHOW.
     */
    public static final int HIDE = 3;
    public static final int SHOW = 2;
    public static final int DISABLE = 0;
    public static final int ENABLE = 1;

    /**
     * DEFAULT (4) and USE_DEFAULT (0) are different values; getStatusBarTextStyle and
     * getStatusBarTextSize fall back to USE_DEFAULT.
     */
    public static final int DEFAULT = 4;
    public static final int USE_DEFAULT = 0;

    /**
     * BOLD_ITALIC_TEXT_STYLE (3) equals BOLD_TEXT_STYLE|ITALIC_TEXT_STYLE (1|2), so the combined
     * style is both bits together.
     */
    public static final int BOLD_TEXT_STYLE = 1;
    public static final int ITALIC_TEXT_STYLE = 2;
    public static final int BOLD_ITALIC_TEXT_STYLE = 3;

    /**
     * Selector ids 331 and 332, kept apart from the string ids 221/222 and the multi-window ids
     * 441/442 below.
     */
    public static final int SOURCE_ADDRESS = 331;
    public static final int DESTINATION_ADDRESS = 332;

    public static final int CLASS_STRING = 222;
    public static final int PACKAGE_STRING = 221;

    public static final int MULTI_WINDOW_FIXED_STATE = 441;
    public static final int MULTI_WINDOW_PERCENTAGE = 442;

    /**
     * Settings menu bits from 0x001 to 0x100; SETTINGS_ALL is 0x1FF (511), and
     * getSettingsHiddenState falls back to 0, the empty mask.
     */
    public static final int SETTINGS_WIFI = 0x00000001;
    public static final int SETTINGS_BLUETOOTH = 0x00000002;
    public static final int SETTINGS_FLIGHT_MODE = 0x00000004;
    public static final int SETTINGS_MULTI_WINDOW = 0x00000008;
    public static final int SETTINGS_LOCK_SCREEN = 0x00000010;
    public static final int SETTINGS_LANGUAGE = 0x00000020;
    public static final int SETTINGS_BACKUP_RESET = 0x00000040;
    public static final int SETTINGS_USERS = 0x00000080;
    public static final int SETTINGS_DEVELOPER = 0x00000100;
    public static final int SETTINGS_ALL = 
            (SETTINGS_WIFI | SETTINGS_BLUETOOTH
            | SETTINGS_FLIGHT_MODE | SETTINGS_MULTI_WINDOW
            | SETTINGS_LOCK_SCREEN | SETTINGS_LANGUAGE
            | SETTINGS_BACKUP_RESET | SETTINGS_USERS
            | SETTINGS_DEVELOPER);

    /**
     * Sensor bits; SENSOR_ALL is 0x3F (63), and SENSOR_NONE is what getSensorDisabled returns when
     * the service is unreachable.
     */
    public static final int SENSOR_NONE = 0x00000000;
    public static final int SENSOR_GYROSCOPE = 0x00000001;
    public static final int SENSOR_ACCELEROMETER = 0x00000002;
    public static final int SENSOR_LIGHT = 0x00000004;
    public static final int SENSOR_ORIENTATION = 0x00000008;
    public static final int SENSOR_PROXIMITY = 0x00000010;
    public static final int SENSOR_MAGNETIC = 0x00000020;
    public static final int SENSOR_ALL = 
            (SENSOR_GYROSCOPE | SENSOR_ACCELEROMETER
            | SENSOR_LIGHT | SENSOR_ORIENTATION
            | SENSOR_PROXIMITY | SENSOR_MAGNETIC);

    /**
     * Call screen bits from 0x01 to 0x80; CALL_SCREEN_ALL is 0xFF (255), and
     * getCallScreenDisabledItems falls back to CALL_SCREEN_NONE.
     */
    public static final int CALL_SCREEN_NONE = 0x00000000;
    public static final int CALL_SCREEN_INCALL_MENU = 0x00000001;
    public static final int CALL_SCREEN_INCALL_EXTRA_VOLUME = 0x00000002;
    public static final int CALL_SCREEN_INCALL_ADD_CALL = 0x00000004;
    public static final int CALL_SCREEN_INCALL_SPEAKER = 0x00000008;
    public static final int CALL_SCREEN_INCALL_MUTE = 0x00000010;
    public static final int CALL_SCREEN_INCALL_BLUETOOTH = 0x00000020;
    public static final int CALL_SCREEN_ENDCALL_CONTACTS = 0x00000040;
    public static final int CALL_SCREEN_ENDCALL_CALL_BUTTONS = 0x00000080;
    public static final int CALL_SCREEN_ALL = 
            (CALL_SCREEN_INCALL_MENU
            | CALL_SCREEN_INCALL_EXTRA_VOLUME
            | CALL_SCREEN_INCALL_ADD_CALL
            | CALL_SCREEN_INCALL_SPEAKER
            | CALL_SCREEN_INCALL_MUTE
            | CALL_SCREEN_INCALL_BLUETOOTH
            | CALL_SCREEN_ENDCALL_CONTACTS
            | CALL_SCREEN_ENDCALL_CALL_BUTTONS);

    /**
     * getMotionControlState compares its option for equality with these, so passing
     * MOTION|PALM_MOTION (3) matches neither branch and reads as false.
     */
    public static final int MOTION = 0x00000001;
    public static final int PALM_MOTION = 0x00000002;

    /**
     * Stream choices 0 to 4; getVolumeControlStream falls back to the 0 default when the service
     * cannot be reached.
     */
    public static final int VOLUME_CONTROL_STREAM_DEFAULT = 0x00000000;
    public static final int VOLUME_CONTROL_STREAM_SYSTEM = 0x00000001;
    public static final int VOLUME_CONTROL_STREAM_RING = 0x00000002;
    public static final int VOLUME_CONTROL_STREAM_MUSIC= 0x00000003;
    public static final int VOLUME_CONTROL_STREAM_NOTIFICATION= 0x00000004;

    /**
     * Hex ids 0x6F, 0x70 and 0x71, that is 111, 112 and 113 in decimal.
     */
    public static final int SEALED_OPTION_STRING = 0x0000006F;
    public static final int SEALED_ON_STRING = 0x00000070;
    public static final int SEALED_OFF_STRING = 0x00000071;

    /**
     * Lies far outside the -1 to -52 range used by the other error codes, so it cannot be mistaken
     * for any of them.
     */
    public static final int ERROR_UNKNOWN = -2000;

    /**
     * ROTATION_CURRENT (-1) sits just before the four fixed rotations numbered 0 to 3.
     */
    public static final int ROTATION_CURRENT = -1;
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    /**
     * Plain mode values 0 to 2 rather than bits; getRecentLongPressMode returns FAIL (-1) when the
     * service is unreachable, which lies outside this range.
     */
    public static final int RECENT_LONGPRESS_OFF     = 0x00000000;
    public static final int RECENT_LONGPRESS_HOME    = 0x00000001;
    public static final int RECENT_LONGPRESS_GLOBAL  = 0x00000002;

    /**
     * Both lazy checks run while holding mSync, so concurrent first callers receive the same
     * instance and the same ContextInfo; later calls skip both allocations and return the stored
     * object.
     */
    public static KnoxCustomManager getInstance()
    {
        synchronized (mSync) {
            if (gKnoxCustomManager == null) {
                gKnoxCustomManager = new KnoxCustomManager();
            }
            
            if (mContextInfo == null) {
                mContextInfo = new ContextInfo();
            }
            return gKnoxCustomManager;
        }
    }

    /**
     * Package-private: code in this package can build further instances, which get their own
     * service and resolver caches but share the static mContextInfo, and that field is only
     * assigned once getInstance has run.
     */
    KnoxCustomManager() {
    }

    /**
     * Performs the binder lookup only while nothing is cached; when no service is registered under
     * "knoxcustom" the stub conversion yields null, nothing is cached and the next call tries
     * again. Callers check this return value and then read mService directly, which only works
     * because this call has just filled it.
     */
    private IKnoxCustomManager getService() {
        if (mService == null) {
            mService = IKnoxCustomManager.Stub.asInterface(ServiceManager
                    .getService("knoxcustom"));
        }
        return mService;
    }

    // Resolves the system context's content resolver through ActivityThread by reflection
    private ContentResolver getContentResolver() {
        // Cached after the first success; a failure leaves the field null, so later calls repeat
        // the reflection.
        if (gContentResolver == null) {
            try {
                final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getMethod("currentActivityThread");
                // currentActivityThread is static, so the invoke target is null and no arguments
                // are passed.
                Object activityThread = method.invoke(null, (Object[]) null);
                method = activityThreadClass.getMethod("getSystemContext");
                if (method != null) {
                    Context sysContext = (Context) method.invoke(activityThread);
                    gContentResolver = sysContext.getContentResolver();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gContentResolver;
    }

    /**
     * Always returns KNOX_CUSTOM_SDK_VERSION_2_4, whose internal string is 2.4.0, without asking
     * the service.
     */
    public KnoxCustomSdkVersion getKnoxCustomSdkVer() {
        return KnoxCustomSdkVersion.KNOX_CUSTOM_SDK_VERSION_2_4;
    }

    /**
     * Shows the setter pattern used throughout: log the call through EnterpriseLicenseManager.log,
     * resolve the service, forward to setProKioskState and return its result code unchanged. A
     * missing service and a RemoteException both yield FAIL, so FAIL alone does not say which one
     * happened.
     */
    public int setSealedState(boolean enabled, String passcode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedState");
        if (getService() != null) {
            try {
                return mService.setProKioskState(enabled, passcode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Query only, so no license log; false comes back both when the service reports sealed mode
     * off and when it is unreachable or throws.
     */
    public boolean getSealedState() {
        if (getService() != null) {
            try {
                return mService.getProKioskState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Neither passcode is checked here; the result code from setPassCode is returned as it is, and
     * a missing service or RemoteException gives FAIL.
     */
    public int setSealedPassCode(String oldPasscode, String newPasscode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedPassCode");
        if (getService() != null) {
            try {
                return mService.setPassCode(oldPasscode, newPasscode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * email and passcode go to setExitUI unchanged, nulls included, so any validation is left to
     * the service.
     */
    public int setSealedExitUI(String email, String passcode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedExitUI");
        if (getService() != null) {
            try {
                return mService.setExitUI(email, passcode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;

    }

    /**
     * Null can mean either that the service returned null for stringid or that the service was
     * missing or threw.
     */
    public String getSealedExitUI(int stringid) {
        if (getService() != null) {
            try {
                return mService.getExitUI(stringid);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return null;
            }
        }
        return null;
    }

    /**
     * mode is forwarded without range checks; unlike the matching getter, a failure here yields
     * FAIL rather than SHOW.
     */
    public int setSealedPowerDialogOptionMode(int mode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedPowerDialogOptionMode");
        if (getService() != null) {
            try {
                return mService.setPowerDialogOptionMode(mode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to SHOW when the service is absent or the call fails.
     */
    public int getSealedPowerDialogOptionMode() {
        if (getService() != null) {
            try {
                return mService.getPowerDialogOptionMode();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return SHOW;
            }
        }
        return SHOW;
    }

    /**
     * Maps onto the service's setProKioskString; id is not checked against the SEALED_*_STRING
     * constants before forwarding.
     */
    public int setSealedModeString(int id, String str){
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setSealedModeString");
        if (getService() != null) {
            try {
                return mService.setProKioskString(id, str);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Null on a missing service or RemoteException, the same value the service itself may hand
     * back, so null is ambiguous.
     */
    public String getSealedModeString(int id) {
        if (getService() != null) {
            try {
                return mService.getProKioskString(id);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return null;
            }
        }
        return null;
    }

    /**
     * The label is forwarded to setHomeActivity as given; getSealedHomeActivity reads it back and
     * returns null on failure.
     */
    public int setSealedHomeActivity(String activitylabel) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedHomeActivity");
        if (getService() != null) {
            try {
                return mService.setHomeActivity(activitylabel);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    public String getSealedHomeActivity() {
        if (getService() != null) {
            try {
                return mService.getHomeActivity();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Forwards to setProKioskStatusBarMode; a failure here returns FAIL, while
     * getSealedStatusBarMode falls back to SHOW.
     */
    public int setSealedStatusBarMode(int mode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedStatusBarMode");
        if (getService() != null) {
            try {
                return mService.setProKioskStatusBarMode(mode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Same fallback, SHOW, as getSealedPowerDialogOptionMode.
     */
    public int getSealedStatusBarMode() {
        if (getService() != null) {
            try {
                return mService.getProKioskStatusBarMode();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return SHOW;
            }
        }
        return SHOW;

    }

    /**
     * Forwards to setProKioskStatusBarClockState and returns FAIL when the service is missing or
     * throws.
     */
    public int setSealedStatusBarClockState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedStatusBarClockState");
        if (getService() != null) {
            try {
                return mService.setProKioskStatusBarClockState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * The catch only logs and falls through, so both failure paths end at true and a caller cannot
     * tell a failure from a true state.
     */
    public boolean getSealedStatusBarClockState() {
        if (getService() != null) {
            try {
                return mService.getProKioskStatusBarClockState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Same flow as the clock setter, forwarding to setProKioskStatusBarIconsState.
     */
    public int setSealedStatusBarIconsState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedStatusBarIconsState");
        if (getService() != null) {
            try {
                return mService.setProKioskStatusBarIconsState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Like the clock getter, any failure falls through to true.
     */
    public boolean getSealedStatusBarIconsState() {
        if (getService() != null) {
            try {
                return mService.getProKioskStatusBarIconsState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Forwards to setProKioskUsbMassStorageState; failures give FAIL.
     */
    public int setSealedUsbMassStorageState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedUsbMassStorageState");
        if (getService() != null) {
            try {
                return mService.setProKioskUsbMassStorageState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true, matching the other status-style getters in this class.
     */
    public boolean getSealedUsbMassStorageState() {
        if (getService() != null) {
            try {
                return mService.getProKioskUsbMassStorageState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Forwards to setProKioskUsbNetState; failures give FAIL.
     */
    public int setSealedUsbNetState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedUsbNetState");
        if (getService() != null) {
            try {
                return mService.setProKioskUsbNetState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Unlike the mass storage getter, this one returns false on both failure paths.
     */
    public boolean getSealedUsbNetState() {
        if (getService() != null) {
            try {
                return mService.getProKioskUsbNetState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Both addresses travel in one call; they are read back separately through
     * getSealedUsbNetAddress with an id.
     */
    public int setSealedUsbNetAddresses(String localAddress, String remoteAddress) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedUsbNetAddresses");
        if (getService() != null) {
            try {
                return mService.setProKioskUsbNetAddresses(localAddress, remoteAddress);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Besides RemoteException this also catches SecurityException thrown by the binder call and
     * returns null for it without logging, so a denied caller sees the same null as an unreachable
     * service.
     */
    public String getSealedUsbNetAddress(int id) {
        if (getService() != null) {
            try {
                return mService.getProKioskUsbNetAddress(id);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return null;
            } catch (java.lang.SecurityException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Device, package name and flags are passed straight through; no null check on device is done
     * here.
     */
    public int setUsbDeviceDefaultPackage(UsbDevice device, String pkgName, int flags) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setUsbDeviceDefaultPackage");
        if (getService() != null) {
            try {
                return mService.setUsbDeviceDefaultPackage(device, pkgName, flags);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Query only, so it skips the license log; false means either the service denied the
     * permission or it could not be asked.
     */
    public boolean checkEnterprisePermission(String permission) {
        if (getService() != null) {
            try {
                return mService.checkEnterprisePermission(permission);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Forwards to setAdbState; the service decides whether the change is allowed and reports it
     * through the result code.
     */
    public int setAdbState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setAdbState");
        if (getService() != null) {
            try {
                return mService.setAdbState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setUnknownSourcesState with the usual FAIL on a missing service or
     * RemoteException.
     */
    public int setUnknownSourcesState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setUnknownSourcesState");
        if (getService() != null) {
            try {
                return mService.setUnknownSourcesState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service",e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setBluetoothState; no local check of the adapter is done.
     */
    public int setBluetoothState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setBluetoothState");
        if (getService() != null) {
            try {
                return mService.setBluetoothState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * The three-argument form goes to setWifiState and the four-argument overload below goes to
     * setWifiStateEap; both log the same name, so the license log cannot tell them apart.
     */
    public int setWifiState(boolean state, String realm, String passphrase) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiState");
        if (getService() != null) {
            try {
                return mService.setWifiState(state, realm, passphrase);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Takes a username and password instead of a passphrase and forwards them to setWifiStateEap.
     */
    public int setWifiState(boolean state, String realm, String username, String password) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiState");
        if (getService() != null) {
            try {
                return mService.setWifiStateEap(state, realm, username, password);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setGpsState with the standard failure mapping.
     */
    public int setGpsState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setGpsState");
        if (getService() != null) {
            try {
                return mService.setGpsState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service",e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setMobileDataState; failures give FAIL.
     */
    public int setMobileDataState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setMobileDataState");
        if (getService() != null) {
            try {
                return mService.setMobileDataState(state);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service",e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * time is forwarded with the state; its unit and range are decided by the service, not checked
     * here.
     */
    public int setAutoRotationState(boolean state, int time) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setAutoRotationState");
        if (getService() != null) {
            try {
                return mService.setAutoRotationState(state, time);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Reads the setting directly through the system ContentResolver rather than the service. Only
     * the exact value 1 counts as on, so an absent setting (default 0) or any other value such as
     * 2 reads as false.
     */
    public boolean getAutoRotationState() {
        return Settings.System.getInt(getContentResolver(), "accelerometer_rotation", 0) == 1;
    }

    /**
     * Forwards to setProKioskNotificationMessagesState.
     */
    public int setSealedNotificationMessagesState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setSealedNotificationMessagesState");
        if (getService() != null) {
            try {
                return mService.setProKioskNotificationMessagesState(state);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to true.
     */
    public boolean getSealedNotificationMessagesState() {
        if (getService() != null) {
            try {
                return mService.getProKioskNotificationMessagesState();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Forwards to setMultiWindowState; failures give FAIL.
     */
    public int setMultiWindowState(boolean state)
    {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setMultiWindowState");
        if (getService() != null) {
            try {
                return mService.setMultiWindowState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * packageName and enabled are forwarded together, so a single call both names the input method
     * and sets its state.
     */
    public int setInputMethod(String packageName, boolean enabled) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setInputMethod");
        if (getService() != null) {
            try {
                return mService.setInputMethod(packageName, enabled);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setInputMethodRestrictionState.
     */
    public int setSealedInputMethodRestrictionState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedInputMethodRestrictionState");
        if (getService() != null) {
            try {
                return mService.setInputMethodRestrictionState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Returns false on a missing service or RemoteException.
     */
    public boolean getSealedInputMethodRestrictionState() {
        if (getService() != null) {
            try {
                return mService.getInputMethodRestrictionState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Written through the service, but getScreenTimeout reads the setting straight back from
     * Settings and divides it by 1000.
     */
    public int setScreenTimeout(int timeout) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setScreenTimeout");
        if (getService() != null) {
            try {
                return mService.setScreenTimeout(timeout);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Integer division of the stored value by 1000, e.g. 30000 becomes 30 and 1500 becomes 1; an
     * absent setting gives 0.
     */
    public int getScreenTimeout() {
        return Settings.System.getInt(getContentResolver(), "screen_off_timeout", 0) / 1000;
    }

    /**
     * Forwards to setUserInactivityTimeout without checking the value.
     */
    public int setUserInactivityTimeout(int timeout) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setUserInactivityTimeout");
        if (getService() != null) {
            try {
                return mService.setUserInactivityTimeout(timeout);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * On failure this returns FAIL (-1), so a caller must check for -1 before using the result as
     * a timeout.
     */
    public int getUserInactivityTimeout() {
        if (getService() != null) {
            try {
                return mService.getUserInactivityTimeout();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Takes no arguments; the service performs the whole removal and reports the result code.
     */
    public int removeLockScreen() {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.removeLockScreen");
        if (getService() != null) {
            try{
                return mService.removeLockScreen();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * streamtype and level are forwarded unchanged; range checks are left to the service.
     */
    public int setAudioVolume(int streamtype, int level) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setAudioVolume");
        if (getService() != null) {
            try {
                return mService.setAudioVolume(streamtype, level);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * language and country are forwarded as separate strings.
     */
    public int setSystemLocale(String language, String country) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setSystemLocale");
        if (getService() != null) {
            try {
                return mService.setSystemLocale(language, country);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * type and path are forwarded together; the service reports problems with either through its
     * result code.
     */
    public int setSystemRingtone(int type, String path) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSystemRingtone");
        if (getService() != null) {
            try {
                return mService.setSystemRingtone(type, path);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Prefers ril.serialnumber; when that property is empty (TextUtils.isEmpty covers null and "")
     * or equals the literal string of zeros compared here, it returns ro.serialno instead.
     * Otherwise ril.serialnumber is read a second time and that value is returned.
     */
    public String getSerialNumber() {
        String serialNumber = SystemProperties.get("ril.serialnumber");
        if (TextUtils.isEmpty(serialNumber) || serialNumber.equals("00000000000")) {
            serialNumber = SystemProperties.get("ro.serialno");
        } else {
            serialNumber = SystemProperties.get("ril.serialnumber");
        }
        return serialNumber;
    }

    /**
     * Returns FAIL (-1) on failure, which has every bit set, so a caller must compare against FAIL
     * before testing POWER_DIALOG_* bits, or -1 would appear to contain POWER_DIALOG_RESTART and
     * every other item.
     */
    public int getSealedPowerDialogItems() {
        if (getService() != null) {
            try {
                return mService.getPowerDialogItems();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * options is forwarded unchanged; no masking against POWER_DIALOG_ALL happens here.
     */
    public int setSealedPowerDialogItems(int options) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedPowerDialogItems");
        if (getService() != null) {
            try {
                return mService.setPowerDialogItems(options);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Unlike most setters, this makes no EnterpriseLicenseManager.log call before forwarding.
     */
    public int setSealedPowerDialogCustomItemsState(boolean state) {
        if (getService() != null) {
            try {
                return mService.setProKioskPowerDialogCustomItemsState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * False on a missing service or RemoteException.
     */
    public boolean getSealedPowerDialogCustomItemsState() {
        if (getService() != null) {
            try {
                return mService.getProKioskPowerDialogCustomItemsState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Copies each KnoxCustomPowerItem field by field into a PowerItem list for the service. A null
     * list is sent as an empty list, not null; elements themselves must be non-null, since each
     * one is dereferenced. This setter also skips the license log.
     */
    public int setSealedPowerDialogCustomItems(List<KnoxCustomPowerItem> customPowerItems) {
        if (getService() != null) {
            try {
                ArrayList<PowerItem> powerItems = new ArrayList<PowerItem>();
                PowerItem powerItem;
                if (customPowerItems != null) {
                    for (KnoxCustomPowerItem item : customPowerItems) {
                        powerItem = new PowerItem(item.getId(), item.getIcon(),
                                item.getIntent(), item.getIntentAction(), item.getText());
                        powerItems.add(powerItem);
                    }
                }
                return mService.setProKioskPowerDialogCustomItems(powerItems);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * A null from the service is returned as null, while an empty list becomes a new empty list;
     * each PowerItem is copied into a KnoxCustomPowerItem with the same five fields.
     */
    public List<KnoxCustomPowerItem> getSealedPowerDialogCustomItems() {
        if (getService() != null) {
            try {
                List<PowerItem> powerItems = mService.getProKioskPowerDialogCustomItems();
                KnoxCustomPowerItem powerItem;
                List<KnoxCustomPowerItem> customPowerItems;
                if (powerItems == null) {
                    return null;
                }
                customPowerItems = new ArrayList<KnoxCustomPowerItem>();
                for (PowerItem item : powerItems) {
                    powerItem = new KnoxCustomPowerItem(item.getId(), item.getIcon(),
                                item.getIntent(), item.getIntentAction(), item.getText());
                    customPowerItems.add(powerItem);
                }
                return customPowerItems;
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return null;
            }
        }
        return null;

    }

    /**
     * On RemoteException the catch only logs and falls through to FAIL.
     */
    public int setDeveloperOptionsHidden() {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setDeveloperOptionsHidden");
        if (getService() != null) {
            try {
                return mService.setDeveloperOptionsHidden();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
            }
        }
        return FAIL;

    }

    /**
     * Forwards to setExtendedCallInfoState; failures give FAIL.
     */
    public int setExtendedCallInfoState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setExtendedCallInfoState");
        if (getService() != null){
            try {
                return mService.setExtendedCallInfoState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * False on both failure paths.
     */
    public boolean getExtendedCallInfoState() {
        if (getService() != null){
            try {
                return mService.getExtendedCallInfoState();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return false;
            }
        }
        return false;
    }

    /**
     * Sends the number straight to the service without a license log call; failures give FAIL.
     */
    public int dialEmergencyNumber(String number) {
        if (getService() != null){
            try {
                return mService.dialEmergencyNumber(number);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * option is forwarded as given; no masking against SETTINGS_ALL happens here.
     */
    public int setSettingsHiddenState(boolean state, int option) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSettingsHiddenState");

        if (getService() != null){
            try {
                return mService.setSettingsHiddenState(state, option);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Returns 0 on failure, which reads the same as a mask with no settings hidden.
     */
    public int getSettingsHiddenState() {
        if (getService() != null){
            try {
                return mService.getSettingsHiddenState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return 0;
    }

    /**
     * Forwards to setMobileDataRoamingState.
     */
    public int setMobileDataRoamingState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setMobileDataRoamingState");
        if (getService() != null){
            try {
                return mService.setMobileDataRoamingState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Written through the service; the getter below reads the result from Settings instead.
     */
    public int setWifiConnectionMonitorState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiConnectionMonitorState");
        if (getService() != null) {
            try {
                return mService.setWifiConnectionMonitorState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Reads the Global table rather than System; an absent key defaults to 0 and so reads as off.
     */
    public boolean getWifiConnectionMonitorState() {
        return Settings.Global.getInt(getContentResolver(), "wifi_watchdog_poor_network_test_enabled", 0) != 0;
    }

    /**
     * Forwards to setWifiNetworkNotificationState with the standard failure mapping.
     */
    public int setWifiNetworkNotificationState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiNetworkNotificationState");
        if (getService() != null) {
            try {
                return mService.setWifiNetworkNotificationState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Takes no arguments; the service decides which sounds are silenced.
     */
    public int setSystemSoundsSilent() {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSystemSoundsSilent");
        if (getService() != null) {
            try {
                return mService.setSystemSoundsSilent();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Written through the service; getPackageVerifierState reads the Global setting directly.
     */
    public int setPackageVerifierState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setPackageVerifierState");
        if (getService() != null){
            try {
                return mService.setPackageVerifierState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * The default is 1, so an absent setting reads as enabled; only an explicit 0 reads as off.
     */
    public boolean getPackageVerifierState() {
        return Settings.Global.getInt(getContentResolver(), "package_verifier_enable", 1) != 0;
    }

    /**
     * option and state are forwarded together; the getter below reads back one option at a time.
     */
    public int setBackupRestoreState(int option, boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setBackupRestoreState");
        if (getService() != null) {
            try {
                return mService.setBackupRestoreState(option, state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getBackupRestoreState(int option) {
        if (getService() != null) {
            try {
                return mService.getBackupRestoreState(option);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * option is forwarded without checking it against MOTION or PALM_MOTION.
     */
    public int setMotionControlState(int option, boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setMotionControlState");
        if (getService() != null) {
            try {
                return mService.setMotionControlState(option, state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Reads Settings directly. For MOTION, true if either of its two keys is non-zero, e.g. values
     * 0 and 1 give true and 0 and 0 give false; PALM_MOTION does the same with its own two keys,
     * absent keys count as 0, and any other option gives false.
     */
    public boolean getMotionControlState(int option) {
        if (option == MOTION) {
            return ((Settings.System.getInt(getContentResolver(), "motion_pick_up", 0)
                    == 0 ? false : true)
                    || (Settings.System.getInt(getContentResolver(), "motion_pick_up_to_call_out", 0)
                            == 0 ? false : true));
        } else if (option == PALM_MOTION) {
            return ((Settings.System.getInt(getContentResolver(), "motion_merged_mute_pause", 0)
                    == 0 ? false : true)
                    || (Settings.System.getInt(getContentResolver(), "surface_palm_swipe", 0)
                            == 0 ? false : true));
        }
        return false;
    }

    /**
     * Forwards to setStayAwakeState; failures give FAIL.
     */
    public int setStayAwakeState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setStayAwakeState");
        if (getService() != null) {
            try {
                return mService.setStayAwakeState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * iconOpt is forwarded to setHideNotificationMessages unchanged.
     */
    public int setSealedHideNotificationMessages(int iconOpt) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedHideNotificationMessages");
        if (getService() != null) {
            try {
                return mService.setHideNotificationMessages(iconOpt);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Returns FAIL (-1) on failure, a value distinct from SHOW, HIDE and the other small positive
     * constants.
     */
    public int getSealedHideNotificationMessages() {
        if (getService() != null) {
            try {
                return mService.getHideNotificationMessages();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setCheckCoverPopupState.
     */
    public int setCheckCoverPopupState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setCheckCoverPopupState");
        if (getService() != null) {
            try {
                return mService.setCheckCoverPopupState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getCheckCoverPopupState() {
        if (getService() != null) {
            try {
                return mService.getCheckCoverPopupState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * The activity string is forwarded as given; the getter returns null on failure.
     */
    public int setRecentLongPressActivity(String activity) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setRecentLongPressActivity");
        if (getService() != null) {
            try {
                return mService.setRecentLongPressActivity(activity);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Null on a missing service or after a logged RemoteException.
     */
    public String getRecentLongPressActivity() {
        if (getService() != null) {
            try {
                return mService.getRecentLongPressActivity();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return null;
    }

    /**
     * mode is forwarded without checking it against the RECENT_LONGPRESS_* values.
     */
    public int setRecentLongPressMode(int mode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setRecentLongPressMode");
        if (getService() != null) {
            try {
                return mService.setRecentLongPressMode(mode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls through to FAIL (-1), outside the 0 to 2 mode range, so a caller can detect the
     * failure.
     */
    public int getRecentLongPressMode() {
        if (getService() != null) {
            try {
                return mService.getRecentLongPressMode();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return FAIL;
    }

    /**
     * Forwards to setHardKeyIntentState; failures give FAIL.
     */
    public int setSealedHardKeyIntentState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedHardKeyIntentState");
        if (getService() != null) {
            try {
                return mService.setHardKeyIntentState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getSealedHardKeyIntentState() {
        if (getService() != null) {
            try {
                return mService.getHardKeyIntentState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * state and the items mask are forwarded together; no masking against CALL_SCREEN_ALL is done.
     */
    public int setCallScreenDisabledItems(boolean state, int items) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setCallScreenDisabledItems");
        if (getService() != null) {
            try {
                return mService.setCallScreenDisabledItems(state, items);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to CALL_SCREEN_NONE, so a failure reads as no items disabled.
     */
    public int getCallScreenDisabledItems() {
        if (getService() != null) {
            try {
                return mService.getCallScreenDisabledItems();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return CALL_SCREEN_NONE;
    }

    /**
     * mode is forwarded to the service; getPowerSavingMode below reads the result from Settings.
     */
    public int setPowerSavingMode(int mode) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setPowerSavingMode");
        if (getService() != null) {
            try {
                return mService.setPowerSavingMode(mode);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * The ultra setting is checked first, so when both settings are non-zero the result is
     * POWER_SAVING_ULTRA; with only psm_switch set it is POWER_SAVING_ON, and with neither it is
     * POWER_SAVING_OFF.
     */
    public int getPowerSavingMode() {
        if (Settings.System.getInt(getContentResolver(), "ultra_powersaving_mode", 0) != 0) {
            return POWER_SAVING_ULTRA;
        } else if (Settings.System.getInt(getContentResolver(), "psm_switch" ,0) != 0) {
            return POWER_SAVING_ON;
        } else {
            return POWER_SAVING_OFF;
        }
    }

    /**
     * Forwards to setInfraredState.
     */
    public int setInfraredState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setInfraredState");
        if (getService() != null) {
            try {
                return mService.setInfraredState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getInfraredState() {
        if (getService() != null) {
            try {
                return mService.getInfraredState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * state and the sensors mask are forwarded together; no masking against SENSOR_ALL is done
     * here.
     */
    public int setSensorDisabled(boolean state, int sensors) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setSensorDisabled");
        if (getService() != null) {
            try {
                return mService.setSensorDisabled(state, sensors);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to SENSOR_NONE, so a failure reads as no sensors disabled.
     */
    public int getSensorDisabled() {
        if (getService() != null) {
            try {
                return mService.getSensorDisabled();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return SENSOR_NONE;
    }

    /**
     * Written through the service; getChargingLEDState reads the setting directly.
     */
    public int setChargingLEDState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setChargingLEDState");
        if (getService() != null) {
            try {
                return mService.setChargingLEDState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * The default is 1, so an absent setting reads as on; the key is read exactly as spelled here.
     */
    public boolean getChargingLEDState() {
        return Settings.System.getInt(getContentResolver(), "led_indicator_charing", 1) != 0;
    }

    /**
     * Forwards to setVolumePanelEnabledState.
     */
    public int setVolumePanelEnabledState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setVolumePanelEnabledState");
        if (getService() != null) {
            try {
                return mService.setVolumePanelEnabledState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getVolumePanelEnabledState() {
        if (getService() != null) {
            try {
                return mService.getVolumePanelEnabledState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * streamType is forwarded unchanged; no check against the VOLUME_CONTROL_STREAM_* values.
     */
    public int setVolumeControlStream(int streamType) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setVolumeControlStream");
        if (getService() != null) {
            try {
                return mService.setVolumeControlStream(streamType);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to VOLUME_CONTROL_STREAM_DEFAULT (0) on failure.
     */
    public int getVolumeControlStream() {
        if (getService() != null) {
            try {
                return mService.getVolumeControlStream();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return VOLUME_CONTROL_STREAM_DEFAULT;
    }

    /**
     * Both operator name methods are fixed stubs that never contact the service: the getter always
     * returns null and the setter always NOT_SUPPORTED.
     */
    public String getCustomOperatorName() { return null; }

    public int setCustomOperatorName(String operatorname) { return NOT_SUPPORTED; }

    /**
     * text, style and size travel in one call; the three getters below read them back one at a
     * time.
     */
    public int setStatusBarText(String text, int textStyle, int textSize) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setStatusBarText");
        if (getService() != null) {
            try {
                return mService.setStatusBarText(text, textStyle, textSize);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Null on a missing service or after a logged RemoteException.
     */
    public String getStatusBarText() {
        if (getService() != null) {
            try {
                return mService.getStatusBarText();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
            }
        }
        return null;
    }

    /**
     * Falls back to USE_DEFAULT (0), which is none of the BOLD/ITALIC style values 1 to 3.
     */
    public int getStatusBarTextStyle() {
        if (getService() != null) {
            try {
                return mService.getStatusBarTextStyle();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return USE_DEFAULT;
    }

    /**
     * Also falls back to USE_DEFAULT (0).
     */
    public int getStatusBarTextSize() {
        if (getService() != null) {
            try {
                return mService.getStatusBarTextSize();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return USE_DEFAULT;
    }

    /**
     * Forwards to setWifiConnectedMessageState.
     */
    public int setWifiConnectedMessageState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiConnectedMessageState");
        if (getService() != null) {
            try {
                return mService.setWifiConnectedMessageState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getWifiConnectedMessageState() {
        if (getService() != null) {
            try {
                return mService.getWifiConnectedMessageState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Written through the service; the getter reads the torchlight setting directly.
     */
    public int setTorchOnVolumeButtonsState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setTorchOnVolumeButtonsState");
        if (getService() != null) {
            try {
                return mService.setTorchOnVolumeButtonsState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * An absent setting defaults to 0 and reads as off; any non-zero value reads as on.
     */
    public boolean getTorchOnVolumeButtonsState() {
        return Settings.System.getInt(getContentResolver(), "torchlight_enable", 0) != 0;
    }

    /**
     * Forwards to setPowerMenuLockedState with the standard failure mapping.
     */
    public int setPowerMenuLockedState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setPowerMenuLockedState");
        if (getService() != null) {
            try {
                return mService.setPowerMenuLockedState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getPowerMenuLockedState() {
        if (getService() != null) {
            try {
                return mService.getPowerMenuLockedState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Forwards to setVolumeButtonRotationState.
     */
    public int setVolumeButtonRotationState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setVolumeButtonRotationState");
        if (getService() != null) {
            try {
                return mService.setVolumeButtonRotationState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getVolumeButtonRotationState() {
        if (getService() != null) {
            try {
                return mService.getVolumeButtonRotationState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * Forwards to setVolumeKeyAppState, the service method without the Sealed prefix.
     */
    public int setSealedVolumeKeyAppState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedVolumeKeyAppState");
        if (getService() != null) {
            try {
                return mService.setVolumeKeyAppState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * False on a missing service or RemoteException.
     */
    public boolean getSealedVolumeKeyAppState() {
        if (getService() != null) {
            try {
                return mService.getVolumeKeyAppState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * The list is forwarded as given, null included; the service interprets its entries.
     */
    public int setSealedVolumeKeyAppsList(List<String> list) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setSealedVolumeKeyAppsList");
        if (getService() != null) {
            try {
                return mService.setVolumeKeyAppsList(list);
            }
            catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Null on failure, so callers must handle null as well as an empty list.
     */
    public List<String> getSealedVolumeKeyAppsList() {
        if (getService() != null) {
            try {
                return mService.getVolumeKeyAppsList();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
            }
        }
        return null;
    }

    /**
     * Forwards to setGearNotificationState.
     */
    public int setGearNotificationState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setGearNotificationState");
        if (getService() != null) {
            try {
                return mService.setGearNotificationState(state);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getGearNotificationState() {
        if (getService() != null) {
            try {
                return mService.getGearNotificationState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Forwards to setScreenWakeupOnPowerState.
     */
    public int setScreenWakeupOnPowerState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setScreenWakeupOnPowerState");
        if (getService() != null) {
            try {
                return mService.setScreenWakeupOnPowerState(state);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getScreenWakeupOnPowerState() {
        if (getService() != null) {
            try {
                return mService.getScreenWakeupOnPowerState();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Controls toasts as a whole; the package-name and gravity setters below cover narrower toast
     * options.
     */
    public int setToastEnabledState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setToastEnabledState");
        if (getService() != null) {
            try {
                return mService.setToastEnabledState(state);
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getToastEnabledState() {
        if (getService() != null) {
            try {
                return mService.getToastEnabledState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * Forwards to setToastShowPackageNameState.
     */
    public int setToastShowPackageNameState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setToastShowPackageNameState");
        if (getService() != null) {
            try {
                return mService.setToastShowPackageNameState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getToastShowPackageNameState() {
        if (getService() != null) {
            try {
                return mService.getToastShowPackageNameState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * Forwards to setLTESettingState with the standard failure mapping.
     */
    public int setLTESettingState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setLTESettingState");
        if (getService() != null) {
            try {
                return mService.setLTESettingState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getLTESettingState() {
        if (getService() != null) {
            try {
                return mService.getLTESettingState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * Forwards to setScreenOffOnHomeLongPressState.
     */
    public int setScreenOffOnHomeLongPressState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setScreenOffOnHomeLongPressState");
        if (getService() != null) {
            try {
                return mService.setScreenOffOnHomeLongPressState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * False on a missing service or RemoteException.
     */
    public boolean getScreenOffOnHomeLongPressState() {
        if (getService() != null) {
            try {
                return mService.getScreenOffOnHomeLongPressState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * Forwards to setScreenOffOnStatusBarDoubleTapState.
     */
    public int setScreenOffOnStatusBarDoubleTapState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setScreenOffOnStatusBarDoubleTapState");
        if (getService() != null) {
            try {
                return mService.setScreenOffOnStatusBarDoubleTapState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * False on both failure paths.
     */
    public boolean getScreenOffOnStatusBarDoubleTapState() {
        if (getService() != null) {
            try {
                return mService.getScreenOffOnStatusBarDoubleTapState();
            } catch (RemoteException e) {
                Log.w(TAG,"Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * Switching on or off; the threshold and delay setters below tune it separately.
     */
    public int setWifiAutoSwitchState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo,"KnoxCustomManager.setWifiAutoSwitchState");
        if (getService() != null) {
            try {
                return mService.setWifiAutoSwitchState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getWifiAutoSwitchState() {
        if (getService() != null) {
            try {
                return mService.getWifiAutoSwitchState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * threshold is forwarded unchecked; any range check is left to the service.
     */
    public int setWifiAutoSwitchThreshold(int threshold) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiAutoSwitchThreshold");
        if (getService() != null) {
            try {
                return mService.setWifiAutoSwitchThreshold(threshold);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to the fixed value -200 when the service is missing or throws, not to FAIL, so a
     * failure looks like an ordinary threshold.
     */
    public int getWifiAutoSwitchThreshold() {
        if (getService() != null) {
            try {
                return mService.getWifiAutoSwitchThreshold();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return -200;
    }

    /**
     * delay is forwarded unchecked.
     */
    public int setWifiAutoSwitchDelay(int delay) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setWifiAutoSwitchDelay");
        if (getService() != null) {
            try {
                return mService.setWifiAutoSwitchDelay(delay);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to the fixed value 20 rather than FAIL, so callers cannot detect a failure from
     * the result.
     */
    public int getWifiAutoSwitchDelay() {
        if (getService() != null) {
            try {
                return mService.getWifiAutoSwitchDelay();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }

        return 20;
    }

    /**
     * log is forwarded as given; the service decides which of LOGCAT_LOG and KERNEL_LOG to copy
     * and reports the result code.
     */
    public int copyAdbLog(int log) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.copyAdbLog");
        if (getService() != null) {
            try {
                return mService.copyAdbLog(log);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * state and the items mask are forwarded together; no masking against LOCK_SCREEN_ALL is done
     * here.
     */
    public int setLockScreenHiddenItems(boolean state, int items) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setLockScreenHiddenItems");
        if (getService() != null) {
            try {
                return mService.setLockScreenHiddenItems(state, items);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to LOCK_SCREEN_NONE, so a failure reads as nothing hidden.
     */
    public int getLockScreenHiddenItems() {
        if (getService() != null) {
            try {
                return mService.getLockScreenHiddenItems();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return LOCK_SCREEN_NONE;
    }

    /**
     * Converts the public item into the service's StatusbarIconItem. A null item is forwarded as
     * null; an item without a colour array keeps its icon with null colours; otherwise an array of
     * the same length is allocated and each attribute and colour pair is copied by index, e.g.
     * three pairs fill indices 0 to 2.
     */
    public int setBatteryLevelColourItem(KnoxCustomStatusbarIconItem batteryLevelColourItem) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setBatteryLevelColourItem");

        if (getService() != null) {
            try {
                if(batteryLevelColourItem == null){
                    return mService.setBatteryLevelColourItem(null);
                }
                KnoxCustomStatusbarIconItem.AttributeColour[] attrs =
                        batteryLevelColourItem.getAttributeColourArray();
                KnoxCustomStatusbarIconItem.AttributeColour attr;
                if(attrs == null){
                    StatusbarIconItem statusbarIconItem =
                            new StatusbarIconItem(batteryLevelColourItem.getIcon(),
                            null);
                    return mService.setBatteryLevelColourItem(statusbarIconItem);
                }
                StatusbarIconItem.AttributeColour[] colours =
                        new StatusbarIconItem.AttributeColour[attrs.length];
                StatusbarIconItem statusbarIconItem =
                        new StatusbarIconItem(batteryLevelColourItem.getIcon(),
                        colours);
                for(int i=0;i<attrs.length;i++){
                    attr = batteryLevelColourItem.getAttributeColour(i);
                    statusbarIconItem.setAttributeColour(i,
                            attr.getAttribute(),
                            attr.getColour());
                }
                return mService.setBatteryLevelColourItem(statusbarIconItem);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Mirrors the setter in reverse: null from the service stays null, a missing colour array
     * keeps just the icon, and otherwise each attribute and colour pair is copied by index into a
     * new KnoxCustomStatusbarIconItem.
     */
    public KnoxCustomStatusbarIconItem getBatteryLevelColourItem() {
        if (getService() != null) {
            try {
                StatusbarIconItem statusbarIconItem = mService.getBatteryLevelColourItem();
                if(statusbarIconItem == null){
                    return null;
                }
                StatusbarIconItem.AttributeColour[] attrs =
                        statusbarIconItem.getAttributeColourArray();
                StatusbarIconItem.AttributeColour attr;
                if(attrs == null){
                    return new KnoxCustomStatusbarIconItem(statusbarIconItem.getIcon(),
                            null);
                }
                KnoxCustomStatusbarIconItem.AttributeColour[] colours =
                        new KnoxCustomStatusbarIconItem.AttributeColour[attrs.length];
                KnoxCustomStatusbarIconItem batteryLevelColourItem =
                        new KnoxCustomStatusbarIconItem(statusbarIconItem.getIcon(),
                        colours);
                for(int i=0;i<attrs.length;i++){
                    attr = statusbarIconItem.getAttributeColour(i);
                    batteryLevelColourItem.setAttributeColour(i,
                            attr.getAttribute(),
                            attr.getColour());
                }
                return batteryLevelColourItem;
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Turns the custom toast position on or off; the position itself is set through
     * setToastGravity.
     */
    public int setToastGravityEnabledState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setToastGravityEnabledState");
        if (getService() != null) {
            try {
                return mService.setToastGravityEnabledState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getToastGravityEnabledState() {
        if (getService() != null) {
            try {
                return mService.getToastGravityEnabledState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * gravity and both offsets are sent together; they are read back by three separate getters
     * below.
     */
    public int setToastGravity(int gravity, int xOffset, int yOffset) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setToastGravity");
        if (getService() != null) {
            try {
                return mService.setToastGravity(gravity, xOffset, yOffset);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to 0 on failure.
     */
    public int getToastGravity() {
        if (getService() != null) {
            try {
                return mService.getToastGravity();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return 0;
    }

    /**
     * Falls back to 0, the same as a zero offset.
     */
    public int getToastGravityXOffset() {
        if (getService() != null) {
            try {
                return mService.getToastGravityXOffset();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return 0;
    }

    /**
     * Falls back to 0, the same as a zero offset.
     */
    public int getToastGravityYOffset() {
        if (getService() != null) {
            try {
                return mService.getToastGravityYOffset();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return 0;
    }

    /**
     * Forwards to setAppBlockDownloadState.
     */
    public int setAppBlockDownloadState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setAppBlockDownloadState");
        if (getService() != null) {
            try {
                return mService.setAppBlockDownloadState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Any failure falls through to false.
     */
    public boolean getAppBlockDownloadState() {
        if (getService() != null) {
            try {
                return mService.getAppBlockDownloadState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return false;
    }

    /**
     * The namespace list is forwarded as given, null included.
     */
    public int setAppBlockDownloadNamespaces(List<String> namespace) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setAppBlockDownloadNamespaces");
        if (getService() != null) {
            try {
                return mService.setAppBlockDownloadNamespaces(namespace);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Null on failure, so callers must handle null as well as an empty list.
     */
    public List<String> getAppBlockDownloadNamespaces() {
        if (getService() != null) {
            try {
                return mService.getAppBlockDownloadNamespaces();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return null;
    }

    /**
     * Forwards to setEthernetState with the standard failure mapping.
     */
    public int setEthernetState(boolean state) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setEthernetState");
        if (getService() != null) {
            try {
                return mService.setEthernetState(state);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Failures fall through to true.
     */
    public boolean getEthernetState() {
        if (getService() != null) {
            try {
                return mService.getEthernetState();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return true;
    }

    /**
     * All five values are sent in one call; configType is expected to be ETHERNET_DHCP or
     * ETHERNET_STATIC_IP, but no check is done here.
     */
    public int setEthernetConfiguration(int configType, String ipAddress, String netMask, String gateWay, String dns) {
        EnterpriseLicenseManager.log(mContextInfo, "KnoxCustomManager.setEthernetConfiguration");
        if (getService() != null) {
            try {
                return mService.setEthernetConfiguration(configType, ipAddress, netMask, gateWay, dns);
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
                return FAIL;
            }
        }
        return FAIL;
    }

    /**
     * Falls back to 0, which equals ETHERNET_DHCP, so a failure reads as a DHCP configuration.
     */
    public int getEthernetConfigurationType() {
        if (getService() != null) {
            try {
                return mService.getEthernetConfigurationType();
            } catch (RemoteException e) {
                Log.w(TAG, "Failed talking with KnoxCustomManager service", e);
            }
        }
        return 0;
    }

    /**
     * The rest of the class are fixed stubs that never contact the service: setters return
     * NOT_SUPPORTED, getters return 0, false or null, and none of them logs the call.
     */
    public int getSealedMultiWindowFixedState(int targetUid) { return 0; }

    public int setSealedMultiWindowFixedState(int targetUid, int margins) { return NOT_SUPPORTED; }

    public boolean getCpuPowerSavingState() { return false; }

    public int setCpuPowerSavingState(boolean state) { return NOT_SUPPORTED; }

    public boolean getScreenPowerSavingState() { return false; }

    public int setScreenPowerSavingState(boolean state) { return NOT_SUPPORTED; }

    public int getBluetoothVisibilityTimeout() { return 0; }

    public int setBluetoothVisibilityTimeout(int timeout) { return NOT_SUPPORTED; }

    public int setLockscreenWallpaper(String imagepath, int alignment) { return NOT_SUPPORTED; }

    public List<String> getExcludedMessagesNotifications() { return null; }

    public int setExcludedMessagesNotifications(boolean addNamespace, List<String> excludePkgNameList) { return NOT_SUPPORTED; }

    public List<String> getMessageIdsMarkedToDelete() { return null; }

    public int deleteMessagesByNumber(String phoneNumber) { return NOT_SUPPORTED; }

    public int deleteMessagesByIds(List<String> messageIds) { return NOT_SUPPORTED; }
}

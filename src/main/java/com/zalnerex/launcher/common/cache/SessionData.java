/*
 * Each user getter loads the user again through ProviderUtil.loadUser, so two calls may see
 * different sessions. A missing user or a null field gives 0 for numbers, "" for the avatar fields
 * and null for the other strings. setWifiType stores the network type and pushes isOnline into
 * onlineStatus. Addresses and flags are read from UrlCache, Configuration and LauncherSPUtil at
 * each call. loginQr is a plain static set by setLoginQr.
 */
package com.zalnerex.launcher.common.cache;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.config.Configuration;
import com.zalnerex.launcher.common.constants.UserType;
import com.zalnerex.launcher.common.data.entity.Account;
import com.zalnerex.launcher.common.event.WifiEvent;
import com.zalnerex.launcher.common.model.AccountModel;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.common.qr.LoginQr;
import com.zalnerex.launcher.common.util.LauncherSPUtil;
import com.zalnerex.launcher.common.util.ProviderUtil;
import com.zalnerex.provider.core.dto.CPVDUser;

/**
 * The current session: the user saved at login (through the provider), the network state and the
 * addresses in use.
 */
public class SessionData {

    /**
     * true while the device has a usable network (wifi or mobile).
     */
    public static final MutableLiveData<Boolean> onlineStatus = new MutableLiveData<>();

    /**
     * Starts as the NULL type, so isOnline is false and onlineStatus has no value until
     * setWifiType is first called.
     */
    private static int wifiType = WifiEvent.WifiType.NULL;
    private static LoginQr loginQr;

    private static CPVDUser user() {
        return ProviderUtil.loadUser(BaseApplication.getInstance());
    }

    public static boolean isLogin() {
        CPVDUser user = user();
        // Only status 1 means logged in. Comparing through equals means a null status gives false
        // instead of failing on unboxing.
        return user != null && Integer.valueOf(1).equals(user.getLoginStatus());
    }

    public static long getUserId() {
        CPVDUser user = user();
        // The null check comes before unboxing, so a user without an id gives 0 instead of
        // throwing.
        return user == null || user.getUserId() == null ? 0 : user.getUserId();
    }

    public static String getUsername() {
        CPVDUser user = user();
        return user == null ? null : user.getUsername();
    }

    public static String getAccountName() {
        CPVDUser user = user();
        return user == null ? null : user.getAccountName();
    }

    public static String getPassword() {
        CPVDUser user = user();
        return user == null ? null : user.getPassword();
    }

    public static int getUserType() {
        CPVDUser user = user();
        return user == null || user.getUserType() == null ? 0 : user.getUserType();
    }

    public static long getSchoolId() {
        CPVDUser user = user();
        return user == null || user.getSchoolId() == null ? 0 : user.getSchoolId();
    }

    public static String getSchoolName() {
        CPVDUser user = user();
        return user == null ? null : user.getSchoolName();
    }

    public static String getAccessToken() {
        CPVDUser user = user();
        return user == null ? null : user.getAccessToken();
    }

    public static String getAvatarPath() {
        CPVDUser user = user();
        return user == null || user.getAvatarPath() == null ? "" : user.getAvatarPath();
    }

    public static String getAvatarMd5() {
        CPVDUser user = user();
        return user == null || user.getAvatarMd5() == null ? "" : user.getAvatarMd5();
    }

    /**
     * The user type UserType.STUDENT is a student.
     */
    public static boolean isStudent() {
        return getUserType() == UserType.STUDENT;
    }

    /**
     * Every build but the teacher launcher package is the student launcher.
     */
    public static boolean isStudentLauncher() {
        // Compared with this app's own package name, so it does not depend on the logged-in user.
        return !"com.zalnerex.response_launcher_teacher".equals(BaseApplication.getInstance().getPackageName());
    }

    public static int getWifiType() {
        return wifiType;
    }

    public static void setWifiType(int type) {
        wifiType = type;
        // setValue is allowed only on the main thread. postValue from other threads is delivered
        // later, so a read right after may still see the old value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onlineStatus.setValue(isOnline());
        } else {
            onlineStatus.postValue(isOnline());
        }
    }

    /**
     * Connected wifi or mobile data (the _N types have no network).
     */
    public static boolean isOnline() {
        // Any other type, including the starting NULL, counts as offline.
        return wifiType == WifiEvent.WifiType.WIFI || wifiType == WifiEvent.WifiType.MOBILE;
    }

    public static String getHttpUrl() {
        return UrlCache.getHttpUrl();
    }

    public static String getBigDataUrl() {
        return Configuration.getBigDataUrl();
    }

    /**
     * The push login server; empty means the push SDK's own default.
     */
    public static String getPushUrl() {
        // "" when nothing is stored.
        return LauncherSPUtil.get("push_url", "");
    }

    public static String getHotLine() {
        return LauncherSPUtil.get("hot_line", "");
    }

    public static boolean isConfigEnabled(String key) {
        // A key that was never stored gives false.
        return LauncherSPUtil.get(key, false);
    }

    public static LoginQr getLoginQr() {
        return loginQr;
    }

    public static void setLoginQr(LoginQr qr) {
        loginQr = qr;
    }

    public static AccountModel getAccountModel() {
        return ModelFactory.getAccountModel();
    }

    /**
     * The account saved at the last login, or an empty one.
     */
    public static Account reloadAccountInfo() {
        Account account = getAccountModel().getLatelyAccount();
        // Never returns null, so callers can read fields without a check.
        return account == null ? new Account() : account;
    }
}

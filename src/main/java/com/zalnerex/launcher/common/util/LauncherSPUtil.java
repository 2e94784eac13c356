/*
 * Reads and writes launcher settings as key-value pairs, mostly in the private preferences file
 * named by buildFileName(), through the generic get and put helpers that the typed accessors call.
 * Timestamps are stored as epoch milliseconds and read back as 0 when unset. Registration and
 * push-client keys embed the device id or the current user id, so those entries are scoped per
 * device or per user. New-app flags are mirrored into CacheManager, and tip counters live in a
 * separate preferences file.
 */
package com.zalnerex.launcher.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.CacheManager;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zaze.utils.ZSharedPrefUtil;

/**
 * Class Note:
 * SharedPreference 统一使用
 */

public class LauncherSPUtil {
    /**
     * The prefix plus a package name forms the same key in both CacheManager and preferences,
     * which keeps the two stores aligned.
     */
    private final static String LAUNCHER_NEW_APP = "launcher_new_app_";

    /**
     * 保存某个限制类型的解除限制时间
     *
     * @param typeName
     */
    public static void setUpdateTimeByKey(String typeName) {
        // The value is stored under typeName + "_update_time", and the matching getter returns 0
        // until this has been called for that type name.
        put(typeName + "_update_time", System.currentTimeMillis());
    }

    /**
     * 获取某个限制类型的解析限制时间
     *
     * @param typeName
     */
    public static long getUpdateTimeByKey(String typeName) {
        return get(typeName + "_update_time", 0L);
    }

    /**
     * 设置检查更新时间
     */
    public static void setCheckUpdateTime() {
        put("check_update_time", System.currentTimeMillis());
    }

    /**
     * 获取检查更新时间
     */
    public static long getCheckUpdateTime() {
        return get("check_update_time", 0L);
    }

    /**
     * 设置检查管控更新时间
     */
    public static void setCheckControlUpdateTime() {
        put("check_control_update_time", System.currentTimeMillis());
    }

    /**
     * 获取检查管控更新时间
     */
    public static long getCheckControlUpdateTime() {
        return get("check_control_update_time", 0L);
    }

    /**
     * 设置统计上传时间
     */
    public static void setStatisticsLogUploadTime(long timeStamp) {
        // Unlike the other time setters, this takes the timestamp from the caller instead of
        // reading the clock.
        put("statistics_log_upload_time", timeStamp);
    }

    /**
     * 获取统计上传时间
     */
    public static long getStatisticsLogUploadTime() {
        return get("statistics_log_upload_time", 0L);
    }

    /**
     * 保存定位的信息
     *
     * @param info
     */
    public static void setLocationInfo(String info) {
        put("location_info", info);
    }

    /**
     * 获取定位的信息
     */
    public static String getLocationInfo() {
        // Returns an empty string when no location has been saved.
        return get("location_info", "");
    }

    /**
     * 为某个app设置是否最新
     *
     * @param packageName
     * @param isNew
     */
    public static void updateNewAppStatus(String packageName, boolean isNew) {
        // Writes the flag to the cache as the text "true" or "false" and to preferences as a
        // boolean, so isNewApp can read either one.
        CacheManager.saveCache(LAUNCHER_NEW_APP + packageName, String.valueOf(isNew));
        put(LAUNCHER_NEW_APP + packageName, isNew);
    }

    /**
     * 判断某个app是否最新
     *
     * @param packageName
     * @return
     */
    public static boolean isNewApp(String packageName) {
        // The cache is checked first, and an empty or missing entry falls back to the preference
        // value, which defaults to false.
        String cache = CacheManager.getCache(LAUNCHER_NEW_APP + packageName);

        if (TextUtils.isEmpty(cache)) {
            return get(LAUNCHER_NEW_APP + packageName, false);
        }

        // Boolean.parseBoolean yields true only for "true" (ignoring case), so any other cached
        // text counts as not new.
        return Boolean.parseBoolean(cache);
    }


    /**
     * 注册
     */
    //注册自己的key，包含当前设备id
    private static String registerKey() {
        // The key depends on the device id, so a different device id gives a separate registration
        // entry.
        return "launcher_register_device_" + BaseApplication.getInstance().getDeviceId_2();
    }

    //是否注册过
    public static boolean isRegister() {
        // Registered means any non-empty value is stored under this device's key; the stored user
        // id itself is not compared.
        return !XHStringUtil.isEmpty(get(registerKey(), ""));
    }

    //注册完成后，保存key对应的value，为当前登录学生业务id
    public static void toRegister() {
        // Stores the current user id as text; because the key is per device, a later user
        // overwrites an earlier one.
        put(registerKey(), String.valueOf(SessionData.getUserId()));
    }

    //推送clientId的key，按当前用户id区分
    private static String clientIdKey() {
        // The key is scoped by user id, so each user keeps a separate stored client id.
        return "launcher_push_client_id_" + SessionData.getUserId();
    }

    //保存
    public static void updateClientId(String clientId) {
        put(clientIdKey(), clientId);
    }

    //比较
    public static boolean isClientChanged(String clientId) {
        String result = get(clientIdKey(), "");
        // With nothing stored, the comparison is against "", so any non-empty clientId reports a
        // change, and so does a null one, because TextUtils.equals(null, "") is false.
        return !TextUtils.equals(clientId, result);
    }

    /**
     * 计数使用的SharedPreferences
     */
    private static ZSharedPrefUtil getReplenishCountSp() {
        // Counters live in their own file, apart from share_data.
        return ZSharedPrefUtil.newInstance(BaseApplication.getInstance(), "user_replenish_count");
    }

    /**
     * 增加某个key的计数
     *
     * @param key
     */
    public static int increaseTipReplenishCount(@Nullable String key) {
        // -1 means nothing was counted because the key was empty; otherwise the stored value is
        // read, incremented and written back, so a stored 2 becomes 3 and 3 is returned.
        int count = -1;
        if (!TextUtils.isEmpty(key)) {
            count = getTipReplenishCount(key) + 1;
            getReplenishCountSp().commit(key, count);
        }
        return count;
    }

    /**
     * 获取key的计数
     *
     * @param key
     */
    public static int getTipReplenishCount(String key) {
        int count = 0;
        if (!TextUtils.isEmpty(key)) {
            // Keys that were never set read as 0.
            count = getReplenishCountSp().get(key, 0);
        }
        return count;
    }

    /**
     * 保存最新的消息列表版本
     */
    private static final String REMOTE_MESSAGE_LIST_VERSION_KEY = "message_list_remote_version";
    public static long getRemoteMessageListVersion() {
        return get(REMOTE_MESSAGE_LIST_VERSION_KEY, 0L);
    }

    public static void putRemoteMessageListVersion(long version) {
        put(REMOTE_MESSAGE_LIST_VERSION_KEY, version);
    }

    /**
     * SharedPreferences
     *
     * @return
     */

    public static <T> T get(String key, T defaultValue) {
        // A new helper instance is built on the application context for each call, and the
        // compile-time type of defaultValue fixes T.
        return ZSharedPrefUtil.newInstance(XhBaseApplication.mContext,
                buildFileName()).get(key, defaultValue);
    }


    public static void put(String key, Object value) {
        // Null values are dropped without writing, so a stored value can't be cleared through put.
        if (value == null) return;
        ZSharedPrefUtil.newInstance(XhBaseApplication.mContext,
                buildFileName()).apply(key, value);
    }

    public static SharedPreferences getSharedPreferences() {
        // Gives direct access to the same file that get and put use, opened in private mode.
        return XhBaseApplication.mContext.getSharedPreferences(buildFileName(), Context.MODE_PRIVATE);
    }

    private static String buildFileName() {
        return "share_data";
    }

}

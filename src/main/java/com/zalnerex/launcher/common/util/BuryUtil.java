/*
 * Records analytics events through DataCollectionUtil: avatar actions, eye-shield dialog actions
 * and daily network traffic totals. The eye-shield constants sit in three arrays indexed by how
 * many times the dialog has appeared, so index 0 is the first dialog and index 2 the third.
 * saveEyeShieldBury logs any of those names under type 0. When an event carries data, it is a JSON
 * string built with org.json.
 */
package com.zalnerex.launcher.common.util;

import com.xh.xhcore.common.statistic.BuryEvent;
import com.xh.xhcore.common.statistic.ConstStatistics;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zaze.utils.date.ZDateUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function : 埋点
 */

public class BuryUtil {
    /**
     * 埋点内容
     */
    public static final int CLICK_AVATAR_TYPE = 2201;
    /**
     * Each avatar name sits next to its numeric type; savaAvatarBury takes both as separate
     * arguments.
     */
    public static final String CLICK_AVATAR = "点击更换头像";
    public static final int CHOICE_AVATAR_TYPE = 2202;
    public static final String CHOICE_AVATAR = "点击列表中的头像";
    public static final int SET_AVATAR_TYPE = 2203;
    public static final String SET_AVATAR = "成功更换头像";


    private static final String FIRST_DIALOG = "";
    private static final String SECOND_DIALOG = "";
    private static final String THIRD_DIALOG = "三次护眼弹窗";

    public static final String SHUTDOWN_CANCEL = "";
    public static final String NORMAL_CANCEL = "";
    public static final String ABNORMAL_CANCEL = "";
    private static final String FIRST_CANCEL = "";
    private static final String SECOND_CANCEL = "";
    private static final String THIRD_CANCEL = "忽略三次护眼弹窗";

    private static final String FIRST_ENTER = "";
    private static final String SECOND_ENTER = "";
    private static final String THIRD_ENTER = "三次弹窗进入护眼";

    /**
     * 弹窗进入护眼的埋点数组，按顺序存入：三次弹窗进入护眼
     */
    public static final String[] ENTER_ARRAY = {FIRST_ENTER, SECOND_ENTER, THIRD_ENTER};

    /**
     * 弹窗取消的埋点数组，按顺序存入：忽略三次护眼弹窗
     */
    public static final String[] CANCEL_ARRAY = {FIRST_CANCEL, SECOND_CANCEL, THIRD_CANCEL};

    /**
     * 三次弹窗的数组
     */
    public static final String[] DIALOG_ARRAY = {FIRST_DIALOG, SECOND_DIALOG, THIRD_DIALOG};

    /**
     * 保存护眼埋点
     *
     * @param name 埋点内容
     */
    public static void saveEyeShieldBury(String name) {
        // Every eye-shield event uses type 0, so only the name tells them apart.
        saveBury(0, name);
    }

    public static void saveTrafficBury(long startTime, long trafficIn,long trafficOut) {
        // The body holds the inbound and outbound totals under fixed keys, for example
        // {"totalNetworkTrafficIn":10,"totalNetworkTrafficOut":4}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("totalNetworkTrafficIn", trafficIn);
            jsonObject.put("totalNetworkTrafficOut", trafficOut);
        } catch (JSONException e) {
            // A failed put is only printed, and the event is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        // The type is WHOLE_LINK_BASE_TYPE plus 4, and the time is the end of the day that holds
        // startTime, so every upload for one day carries the same timestamp.
        BuryEvent buryEvent = new BuryEvent(ConstStatistics.INSTANCE.getWHOLE_LINK_BASE_TYPE() + 4, "平板出入总流量",
                jsonObject.toString(), ZDateUtil.getDayEnd(startTime));
        DataCollectionUtil.setBury(buryEvent);
    }

    /**
     * 用于保存头像埋点
     */
    public static void savaAvatarBury(
            @NotNull int type,
            @NotNull String name,
            @Nullable String value
    ) {
        BuryEvent event = new BuryEvent();
        // Data is attached only when value is not null: a value of "a.png" gives {"url":"a.png"},
        // and null leaves the event with no data.
        if (value != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("url", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            event.setData(object.toString());
        }
        event.setType(type);
        event.setName(name);
        DataCollectionUtil.setBury(event);
    }

    /**
     * 保存埋点
     *
     * @param type 埋点类型
     * @param name 埋点内容
     */
    @Deprecated
    public static void saveBury(int type, String name) {
        // Forwards type and name with no data payload.
        DataCollectionUtil.setBury(type, name);
    }

    /**
     * 保存埋点
     *
     * @param name 名称
     * @param data 数据
     */
    public static void saveBury(String name, String data) {
        // Always sends type 1 with the given name and data string.
        DataCollectionUtil.setBury(1, name, data);
    }
}

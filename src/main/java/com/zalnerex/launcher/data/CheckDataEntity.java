/*
 * Holds the parts of a check response and builds them from a JSON string. parser reads each
 * optional top-level key. It turns assist into an AssistNotify, survey into an AdvertEntity and
 * sdkLicenses into a list through JsonUtil, and keeps config, apps and eyeShield as raw
 * JSONObjects. A key that is absent leaves its field null.
 */
package com.zalnerex.launcher.data;

import com.google.gson.reflect.TypeToken;
import com.xh.common.lib.assist.AssistNotify;
import com.zalnerex.launcher.library.advert.AdvertEntity;
import com.zaze.utils.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDataEntity {
    private AssistNotify assist;
    /**
     * 问卷响应
     */
    private AdvertEntity survey;
    /**
     * 自定义参数
     */
    private JSONObject config;
    private JSONObject apps;
    /**
     * 设置护眼保护
     */
    private JSONObject eyeShield;

    /***
     * sdk的许可证
     */
    private List<DeviceLicense> sdkLicenses;

    public AssistNotify getAssist() {
        return assist;
    }

    public void setAssist(AssistNotify assist) {
        this.assist = assist;
    }

    public AdvertEntity getSurvey() {
        return survey;
    }

    public void setSurvey(AdvertEntity survey) {
        this.survey = survey;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getApps() {
        return apps;
    }

    public void setApps(JSONObject apps) {
        this.apps = apps;
    }

    public JSONObject getEyeShield() {
        return eyeShield;
    }

    public void setEyeShield(JSONObject eyeShield) {
        this.eyeShield = eyeShield;
    }

    public List<DeviceLicense> getSdkLicenses() {
        return sdkLicenses;
    }

    public void setSdkLicenses(List<DeviceLicense> sdkLicenses) {
        this.sdkLicenses = sdkLicenses;
    }

    /**
     * Returns null when a JSONException is raised, for example when the text is not a JSON object;
     * a missing key never fails the parse. Example: the input {"assist":{}} gives an AssistNotify
     * with id "" and operate ENTRY, and every other field stays null.
     */
    public static CheckDataEntity parser(String dataSourc) {
        CheckDataEntity checkDataEntity = new CheckDataEntity();
        try {
            JSONObject object = new JSONObject(dataSourc);

            JSONObject assist = object.optJSONObject("assist");
            if (assist != null) {
                AssistNotify broNotifyContent = new AssistNotify();
                // A missing id becomes the empty string, and operate is fixed to ENTRY for every
                // parsed assist.
                broNotifyContent.setAssistId(assist.optString("id", ""));
                broNotifyContent.setOperate("ENTRY");
                checkDataEntity.setAssist(broNotifyContent);
            }
            JSONObject survey = object.optJSONObject("survey");
            if (survey != null) {
                checkDataEntity.setSurvey(JsonUtil.parseJson(survey.toString(),
                        AdvertEntity.class));
            }
            // optJSONObject returns null for a missing key or a non-object value, so config, apps
            // and eyeShield may each be null.
            checkDataEntity.setConfig(object.optJSONObject("config"));
            checkDataEntity.setApps(object.optJSONObject("apps"));
            checkDataEntity.setEyeShield(object.optJSONObject("eyeShield"));
            JSONArray sdkLicenses = object.optJSONArray("sdkLicenses");
            if (sdkLicenses != null) {
                // The anonymous TypeToken subclass keeps the generic type List<DeviceLicense> at
                // runtime, so each array element maps to a DeviceLicense and not to a generic map.
                checkDataEntity.setSdkLicenses(JsonUtil.parseJsonArrayToList(sdkLicenses,
                        new TypeToken<List<DeviceLicense>>() {
                        }.getType()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return checkDataEntity;
    }
}

/*
 * Builds GET query URLs for the push endpoints and turns their JSON replies into PushCallback
 * events. The endpoint addresses come from PushManager.getConfig() and the parameters from
 * PushSessionData, so the configuration must be set before any call. getClientId and getIpPort
 * share request, while pushMessageRequest sends its own request and only logs the reply.
 */
package com.zalnerex.message.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.config.AllowUploadNetworkError;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.message.sdk.entity.PushSessionData;
import com.zalnerex.message.utils.PushCallback;
import com.zalnerex.message.utils.PushTAG;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : HTTP请求
 */
class PushHttpReq {
  /**
   * The retCode value that request treats as success.
   */
  private final static int SUCCESS = 0;

  public static void getClientId(Context context, final PushCallback<String> callback) {
    XHLog.i(PushTAG.TAG_MESSAGE, "从pn login Server获取clientId");
    Map<String, String> params = new HashMap<>();
    params.put("clientId", PushSessionData.getClientId(context));
    params.put("appId", PushSessionData.getAppId(context));
    params.put("appSecret", PushSessionData.getAppSecret(context));
    params.put("deviceInfo", "deviceinfo");
    // loginUrl already ends in /as/login, as set by PushConfig.
    String url = buildGetRequest(PushManager.getConfig().loginUrl, params);
    request(url, null, callback);
  }

  public static void getIpPort(Context context, final PushCallback<String> callback) {
    XHLog.i(PushTAG.TAG_MESSAGE, "向pbsService请求获取url");
    Map<String, String> params = new HashMap<>();
    params.put("schoolId", PushSessionData.getSchoolId(context));
    String url = buildGetRequest(PushManager.getConfig().pbsUrl, params);
    request(url, null, callback);
  }

  public static void pushMessageRequest(final Context context, String jsonString) {
    Map<String, String> params = new HashMap<>();
    params.put("appId", PushSessionData.getAppId(context));
    params.put("clientId", PushSessionData.getClientId(context));
    params.put("userId", String.valueOf(PushManager.getConfig().userId));
    params.put("srcAppId", "said");
    params.put("srcInstanceId", "localhost");
    params.put("msgType", "TT");
    // The payload travels as an encoded query parameter, not as a request body.
    params.put("payload", jsonString);
    params.put("expireTime", "20170118135501");
    String url = buildGetRequest(PushManager.getConfig().sendUrl, params);
    // Failures are ignored and a success only logs the reply, so the caller learns nothing about
    // delivery.
    XHRequestOkHttpProxy.createOkHttp()
        .setUrl(url)
        .setMethod("GET")
        .tag(AllowUploadNetworkError.class, new AllowUploadNetworkError())
        .setCallback(new XHRequestCallBack.HttpCallBack<String>() {
          @Override
          public void success(String response) {
            XHLog.d(PushTAG.TAG_MESSAGE, response);
          }

          @Override
          public void failed(int code, String errorMessage) {
          }
        })
        .request();
  }

  private static void request(String url, String jsonString, final PushCallback<String> callback) {
    // the query may carry the app secret, so only the address part is logged
    int queryStart = url == null ? -1 : url.indexOf('?');
    XHLog.d(PushTAG.TAG_MESSAGE, "url : " + (queryStart < 0 ? url : url.substring(0, queryStart)));
    XHLog.d(PushTAG.TAG_MESSAGE, "jsonString : " + jsonString);
    XHRequestProxy.createOkHttp()
        .setUrl(url)
        .setMethod("GET")
        .tag(AllowUploadNetworkError.class, new AllowUploadNetworkError())
        .setExchangeToMainThread(false)
        .setCallback(new XHRequestCallBack.HttpCallBack<String>() {
          @Override
          public void success(String body) {
            // Starts at -1, so an empty or unparseable body is reported as -1; a parsed nonzero
            // code such as 3 is passed on as onError(3, "").
            int retCode = -1;
            if (!TextUtils.isEmpty(body)) {
              try {
                JSONObject resultJson = new JSONObject(body);
                retCode = resultJson.optInt("retCode", -1);
                if (retCode == SUCCESS) {
                  // On retCode 0 the obj field is delivered as a string, empty if it is absent,
                  // and the return skips the error path below.
                  callback.onNext(resultJson.optString("obj"));
                  callback.onCompleted();
                  return;
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
            // Every path ends with exactly one onCompleted, after either onNext or onError.
            callback.onError(retCode, "");
            callback.onCompleted();
          }

          @Override
          public void failed(int code, String errorMessage) {
            callback.onError(code, errorMessage);
            callback.onCompleted();
          }
        })
        .request();
  }

  public static String buildGetRequest(String url, Map<String, String> params) {
    // Null or empty parameters return the url untouched, without a question mark.
    if (params == null || params.isEmpty()) {
      return url;
    }
    StringBuilder builder = new StringBuilder();
    // HashMap order is unspecified, so the order of parameters in the query can vary; each key and
    // value is form-encoded, so {a: "x y"} on U gives U?a=x+y.
    for (String key : params.keySet()) {
      if (builder.length() != 0) {
        builder.append("&");
      }
      builder.append(URLEncoder.encode(key));
      builder.append("=");
      builder.append(URLEncoder.encode(XHStringUtil.null2Length0(params.get(key))));
    }
    return String.format("%s?%s", url, builder.toString());
  }
}

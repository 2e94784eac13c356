/*
 * Describes one HTTP call that is built through the nested Builder and fixed by build(). A Builder
 * starts as a GET whose header map holds a JSON content type, an accept-all type, a device
 * User-Agent and, when SessionData has them, a Bearer token and a user id. The post, put, patch
 * and delete setters record the verb along with an LRequestBody, and the constructor reads that
 * body's text once into postData. log() writes the url, the body and the headers to XHLog.
 */
package com.zalnerex.launcher.common.http;

import android.os.Build;
import android.text.TextUtils;

import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zaze.utils.ZHttpUtil;
import com.zaze.utils.ZStringUtil;

import java.util.HashMap;
import java.util.Map;

public class LRequest {

    final String url;
    final HttpRequest.RequestMethod method;
    /**
     * Body text taken once at construction. It is null when no body was given, or when
     * LRequestBody did not recognise the content type.
     */
    final String postData;
    final boolean toast;
    /**
     * This is the same map instance the builder filled, not a copy, so header() calls made on the
     * builder after build() also show up here.
     */
    final Map<String, Object> headerMap;
    final boolean saveError;

    private LRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.toast = builder.toast;
        this.headerMap = builder.headerMap;
        this.saveError = builder.saveError;
        // GET builders and delete() with no argument leave body null, so postData ends up null.
        if(builder.body != null){
            this.postData = builder.body.getContent();
        }else{
            this.postData = null;
        }
    }

    public void log() {
        XHLog.d("Http[Lc] ", "url = %s", url);
        // The body line is skipped when postData is null or empty, so a GET logs only the url and
        // the headers.
        if (!TextUtils.isEmpty(postData)) {
            XHLog.d("Http[Lc] ", "postData = %s", postData);
        }
        XHLog.d("Http[Lc] ", "jsonHeadLines = %s", headerMap);
    }

    public static class Builder {
        private String url;
        private HttpRequest.RequestMethod method = HttpRequest.RequestMethod.GET;
        // jsonData
        private LRequestBody body;
        /**
         * Built when the Builder is constructed, so the token and user id are whatever SessionData
         * holds at that moment. A later login or logout needs a new Builder.
         */
        private Map<String, Object> headerMap = getDefaultHeaderMap();
        private boolean saveError = true;
        private boolean toast = false;

        public LRequest.Builder saveError(boolean saveError) {
            this.saveError = saveError;
            return this;
        }

        /**
         * set url
         */
        public LRequest.Builder url(String url) {
            // Delegates with a null parameter map.
            return url(url, null);
        }

        /**
         * set url
         */
        public LRequest.Builder url(String url, Map<String, String> paramMap) {
            // A null or empty url is ignored and the earlier value stays. On a fresh builder that
            // value is null, and build() does not check it.
            if (!TextUtils.isEmpty(url)) {
                this.url = ZHttpUtil.buildGetRequest(url, paramMap);
            }
            return this;
        }

        /**
         * add header string
         */
        public LRequest.Builder header(String key, String value) {
            try {
                // Overwrites any existing key, including defaults such as Content-Type or
                // Authorization.
                headerMap.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * 是否提示错误消息
         */
        public Builder toast(boolean toast) {
            this.toast = toast;
            return this;
        }

        /**
         * get method
         */
        public LRequest.Builder get() {
            // Only the verb changes. A body set by an earlier post() or put() stays and is still
            // turned into postData.
            this.method = HttpRequest.RequestMethod.GET;
            return this;
        }

        /**
         * patch method
         */
        public LRequest.Builder patch(LRequestBody body) {
            this.method = HttpRequest.RequestMethod.PATCH;
            this.body = body;
            return this;
        }

        /**
         * post method
         */
        public LRequest.Builder post(LRequestBody body) {
            this.method = HttpRequest.RequestMethod.POST;
            this.body = body;
            return this;
        }

        /**
         * put method
         */
        public LRequest.Builder put(LRequestBody body) {
            this.method = HttpRequest.RequestMethod.PUT;
            this.body = body;
            return this;
        }

        /**
         * delete method
         */
        public LRequest.Builder delete() {
            // Sends no body, so postData stays null.
            return delete(null);
        }
        /**
         * delete method
         */
        public LRequest.Builder delete(LRequestBody body) {
            this.method = HttpRequest.RequestMethod.DELETE;
            this.body = body;
            return this;
        }

        /**
         * create LRequest
         */
        public LRequest build() {
            // Nothing is validated here. The url may still be null.
            return new LRequest(this);
        }

        private Map<String, Object> getDefaultHeaderMap() {
            Map<String, Object> headerMap = new HashMap<>();
            // user-agent: 包名/版本号 (机型; android; 系统版本; 设备id)
            String userAgent = ZStringUtil.format("%s/%s (%s; android; %s; %s)",
                    BaseApplication.getInstance().getPackageName(),
                    BaseApplication.getInstance().getVersion(),
                    Build.MODEL, Build.VERSION.RELEASE,
                    BaseApplication.getInstance().getDeviceId_2());
            headerMap.put("Content-Type", "application/json");
            headerMap.put("Accept", "*/*");
            headerMap.put("User-Agent", userAgent);

            // Authorization is added only when the stored token is non-empty.
            if (!TextUtils.isEmpty(SessionData.getAccessToken())) {
                headerMap.put("Authorization", "Bearer " + SessionData.getAccessToken());
            }
            // UserId is sent only for positive ids, as a decimal string; for example, 42 becomes
            // "42".
            if (SessionData.getUserId() > 0) {
                headerMap.put("UserId", "" + SessionData.getUserId());
            }
            return headerMap;
        }
    }
}

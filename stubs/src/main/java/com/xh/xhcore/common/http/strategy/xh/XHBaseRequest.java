// Stand-in for the maker's core library request description (com.xh.xhcore.common.http.strategy.xh); only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * What one request sends (url, method, headers, body, timeout), turned into an OkHttp request.
 */
public class XHBaseRequest {
    /**
     * Code of a failure without an HTTP response (no connection, timeout, unreadable body).
     */
    public static final int ERROR_NETWORK = 107000006;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;
    private long timeout;
    private final Map<Class<?>, Object> tags = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method == null ? "GET" : method.toUpperCase();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public Map<Class<?>, Object> getTags() {
        return tags;
    }

    public OkHttpClient client() {
        if (timeout <= 0) {
            return CLIENT;
        }
        return CLIENT.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
    }

    /**
     * The OkHttp request; methods that need a body send the body (or an empty one) with the
     * request's Content-Type, JSON by default.
     */
    public Request build() {
        Request.Builder builder = new Request.Builder().url(url).headers(Headers.of(headers));
        RequestBody requestBody = null;
        if (body != null || HttpMethod.requiresRequestBody(method)) {
            String type = headers.get("Content-Type");
            requestBody = RequestBody.create(MediaType.parse(type == null ? "application/json; charset=utf-8" : type),
                    body == null ? "" : body);
        }
        return builder.method(method, HttpMethod.permitsRequestBody(method) ? requestBody : null).build();
    }

    public static void runOn(boolean mainThread, Runnable runnable) {
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(runnable);
        } else {
            runnable.run();
        }
    }
}

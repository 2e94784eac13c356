// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy; only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh.request;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request sent with OkHttp. A 2xx reply goes to success(body), any other reply to
 * failed(status, body), a failure without reply to failed(ERROR_NETWORK, message). Results are
 * handed to the main thread unless setExchangeToMainThread(false).
 */
public class XHRequestOkHttpProxy extends XHRequestProxy {
    private final XHBaseRequest baseRequest = new XHBaseRequest();
    private XHRequestCallBack.HttpCallBack<?> callback;
    private boolean exchangeToMainThread = true;
    private boolean isAsync = true;
    private Call call;

    public XHRequestOkHttpProxy setUrl(String url) {
        baseRequest.setUrl(url);
        return this;
    }

    public XHRequestOkHttpProxy setMethod(String method) {
        baseRequest.setMethod(method);
        return this;
    }

    public XHRequestOkHttpProxy addHeader(String key, String value) {
        baseRequest.getHeaders().put(key, value);
        return this;
    }

    public XHRequestOkHttpProxy setHeaders(Map<String, ?> headers) {
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    baseRequest.getHeaders().put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return this;
    }

    public XHRequestOkHttpProxy setBody(String body) {
        baseRequest.setBody(body);
        return this;
    }

    public XHRequestOkHttpProxy setTimeout(long timeout) {
        baseRequest.setTimeout(timeout);
        return this;
    }

    public XHRequestOkHttpProxy tag(Class<?> type, Object tag) {
        baseRequest.getTags().put(type, tag);
        return this;
    }

    public XHRequestOkHttpProxy setExchangeToMainThread(boolean exchangeToMainThread) {
        this.exchangeToMainThread = exchangeToMainThread;
        return this;
    }

    public XHRequestOkHttpProxy setIsAsync(boolean isAsync) {
        this.isAsync = isAsync;
        return this;
    }

    public XHRequestOkHttpProxy setCallback(XHRequestCallBack.HttpCallBack<?> callback) {
        this.callback = callback;
        return this;
    }

    public XHBaseRequest getBaseRequest() {
        return baseRequest;
    }

    public XHRequestOkHttpProxy request() {
        try {
            call = baseRequest.client().newCall(baseRequest.build());
        } catch (Exception e) {
            deliverFailed(XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
            return this;
        }
        if (isAsync) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverFailed(XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    handle(response);
                }
            });
        } else {
            try {
                handle(call.execute());
            } catch (IOException e) {
                deliverFailed(XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
            }
        }
        return this;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    private void handle(Response response) {
        final int code = response.code();
        final String body;
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            deliverFailed(XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
            return;
        } finally {
            response.close();
        }
        if (response.isSuccessful()) {
            XHBaseRequest.runOn(exchangeToMainThread, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.deliver(body);
                    }
                }
            });
        } else {
            deliverFailed(code, body);
        }
    }

    private void deliverFailed(final int code, final String message) {
        XHBaseRequest.runOn(exchangeToMainThread, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.failed(code, message);
                }
            }
        });
    }
}

/*
 * Both entry points build the same OkHttp proxy from the request, then differ only in threading.
 * requestWithRestful keeps the proxy's threading settings and routes success into processSuccess
 * and failure into dealError. execute turns async off and fills a single LResponse in place. Every
 * failure passes through fillError, which separates HTTP statuses from other codes and sends each
 * 401 to the static listener list. That list is shared by all requests for the life of the
 * process.
 */
package com.zalnerex.launcher.common.http;

import android.text.TextUtils;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.config.AllowUploadNetworkError;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.widget.CustomToast;
import com.zaze.utils.ZCallback;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends LRequests through the request proxy and hands the results to ZCallbacks (on the main
 * thread) or returns them as LResponse (sync). A reply with an HTTP error status becomes code
 * 107000400 with the status in restFulError; 401 also tells the ErrorResponseListeners that the
 * token is no longer valid.
 */
public class RequestHelper {

    /**
     * fillError calls each listener once for every 401 reply, before dealError runs or execute
     * returns.
     */
    public interface ErrorResponseListener {
        void onTokenFailure();
    }

    /**
     * CopyOnWriteArrayList lets listeners be added while fillError iterates on another thread; the
     * loop works on a snapshot.
     */
    private static final List<ErrorResponseListener> LISTENERS = new CopyOnWriteArrayList<>();

    /**
     * Skips null and any listener already in the list (by equals), so each registered listener
     * runs once per 401.
     */
    public static void addErrorResponseLiseter(ErrorResponseListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /**
     * Asynchronous request; the callback (may be null) gets preNext/onNext/onCompleted or
     * onError/onCompleted on the main thread.
     */
    public static void requestWithRestful(final LRequest request, final ZCallback<String> callback) {
        // Both entry points log the request first, so every attempt is logged once before it is
        // sent.
        request.log();
        proxy(request).setCallback(new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String result) {
                processSuccess(result, callback, request.toast);
            }

            @Override
            public void failed(int code, String errorMessage) {
                // This LResponse exists only to run fillError's mapping, and the callback gets the
                // mapped code and text. Example: status 404 with body {"message":"not found"}
                // reaches onError as 107000400 with "not found".
                LResponse response = new LResponse(request);
                fillError(response, code, errorMessage);
                // The raw errorMessage is passed as the log text, so the warning keeps the full
                // body while the toast and the callback get the extracted message.
                dealError(callback, response.getCode(), response.getResponseBody(), errorMessage, request.toast);
            }
        }).request();
    }

    /**
     * Synchronous request on the calling thread.
     */
    public static LResponse execute(final LRequest request) {
        request.log();
        // Created before the call so the callbacks can write into it. If neither callback runs,
        // the caller gets code 0, which isSuccessful reports as a failure.
        final LResponse response = new LResponse(request);
        // Turning off async and the hop to the main thread is what lets response be complete when
        // it is read right after request().
        proxy(request).setIsAsync(false).setExchangeToMainThread(false)
                .setCallback(new XHRequestCallBack.HttpCallBack<String>() {
                    @Override
                    public void success(String result) {
                        // The success callback carries no status, so success is recorded as 200,
                        // which makes isSuccessful true.
                        response.setCode(200);
                        response.setResponseBody(result);
                    }

                    @Override
                    public void failed(int code, String errorMessage) {
                        fillError(response, code, errorMessage);
                    }
                }).request();
        return response;
    }

    /**
     * The raw body goes through callback.preNext, and its result is passed to onNext, then
     * onCompleted is called. With a null callback the body is dropped.
     */
    public static void processSuccess(String result, ZCallback<String> callback, boolean toast) {
        if (callback != null) {
            callback.onNext(callback.preNext(result));
            callback.onCompleted();
        }
    }

    /**
     * Shows msg as an error toast when asked, then reports code and msg to the callback.
     */
    public static void dealError(ZCallback<String> callback, int code, String msg, String logMessage, boolean toast) {
        // The warning is written every time, even when neither a toast nor a callback is wanted.
        XHLog.w("Http[Lc] ", "request failed(%s): %s", code, logMessage);
        if (toast) {
            CustomToast.showErrorToast(msg);
        }
        if (callback != null) {
            callback.onError(code, msg);
            callback.onCompleted();
        }
    }

    /**
     * The request's toast flag is also attached as an AllowUploadNetworkError tag, so the proxy
     * gets the same switch that controls the error toast in dealError.
     */
    private static XHRequestOkHttpProxy proxy(LRequest request) {
        return XHRequestProxy.createOkHttp()
                .setUrl(request.url)
                .setMethod(request.method.name())
                .setHeaders(request.headerMap)
                .setBody(request.postData)
                .tag(AllowUploadNetworkError.class, new AllowUploadNetworkError(request.toast));
    }

    private static void fillError(LResponse response, int code, String errorMessage) {
        // Codes from 100 to 599 are treated as HTTP statuses. Any code outside that range passes
        // through unchanged, with the raw message as the body.
        if (code >= 100 && code < 600) {
            String message = serverMessage(errorMessage);
            response.setCode(LResponse.RESTFUL_ERROR);
            response.setRestFulError(new LResponse.RestFulError(code, message));
            response.setResponseBody(message);
            // The listeners run here, before dealError is called or execute returns, so they learn
            // of the expired token before the caller does.
            if (code == 401) {
                for (ErrorResponseListener listener : LISTENERS) {
                    listener.onTokenFailure();
                }
            }
        } else {
            response.setCode(code);
            response.setResponseBody(errorMessage);
        }
        // Only requests marked saveError write an error-level log, which records method, url, the
        // mapped body and the original code.
        if (response.getRequest() != null && response.getRequest().saveError) {
            XHLog.e("Error[Lc] ", "%s %s: %s(%s)", response.getRequest().method, response.getRequest().url,
                    response.getResponseBody(), code);
        }
    }

    /**
     * The "message" (or "msg") of a JSON error body, else the body itself.
     */
    private static String serverMessage(String body) {
        // A null or empty body comes back unchanged.
        if (TextUtils.isEmpty(body)) {
            return body;
        }
        try {
            JSONObject json = new JSONObject(body);
            // "message" takes priority over "msg", and a missing key falls back to the next
            // choice. So {"msg":"x"} yields x, while {} yields an empty string and falls through
            // to the whole body.
            String message = json.optString("message", json.optString("msg", ""));
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        } catch (Exception ignored) {
        }
        // Reached when the body is not a JSON object (parsing throws) or has no non-empty message
        // or msg; the whole body then becomes the message.
        return body;
    }
}

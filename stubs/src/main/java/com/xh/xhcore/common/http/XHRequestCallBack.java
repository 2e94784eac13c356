// Stand-in for the maker's core library class com.xh.xhcore.common.http.XHRequestCallBack; only the members this project calls.
package com.xh.xhcore.common.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public final class XHRequestCallBack {

    private XHRequestCallBack() {
    }

    /**
     * Result of a plain request; a non-String T is parsed from the JSON body with Gson.
     */
    public abstract static class HttpCallBack<T> {
        public abstract void success(T result);

        public abstract void failed(int code, String errorMessage);

        /**
         * Hands a successful body to success(); a body that does not parse to T goes to failed(-1).
         */
        @SuppressWarnings("unchecked")
        public void deliver(String body) {
            Type type = String.class;
            Type sup = getClass().getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                type = ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            if (type == String.class || type == Object.class) {
                success((T) body);
                return;
            }
            T result;
            try {
                result = new Gson().fromJson(body, type);
            } catch (JsonParseException e) {
                failed(-1, String.valueOf(e.getMessage()));
                return;
            }
            success(result);
        }
    }

    /**
     * Download progress and result; successInner gets the raw response of a stream download.
     */
    public abstract static class XHDownloadCallBack {
        public void onProgress(int requestId, double total, double now, String jsonParam) {
        }

        public abstract void failed(int code, String failedMessage);

        public abstract void success(String resultMessage);

        public void successInner(Response response) {
        }
    }

    public abstract static class XHUploadCallBack {
        public abstract void success(int code, String result);

        public abstract void failed(int code, String errorMessage);
    }
}

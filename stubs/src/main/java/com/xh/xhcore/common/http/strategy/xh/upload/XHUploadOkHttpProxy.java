// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy; only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh.upload;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local file as multipart/form-data (part "file") with OkHttp; the reply body goes to
 * success(status, body) on the main thread, failures to failed(code, message).
 */
public class XHUploadOkHttpProxy extends XHUploadProxy {
    private final XHBaseRequest baseRequest = new XHBaseRequest();
    private final List<String> aliyunExtraPath = new ArrayList<>();
    private String localPath;
    private XHRequestCallBack.XHUploadCallBack callback;

    public XHUploadOkHttpProxy setAliyunExtraPath(List<String> extraPath) {
        aliyunExtraPath.clear();
        if (extraPath != null) {
            aliyunExtraPath.addAll(extraPath);
        }
        return this;
    }

    public XHUploadOkHttpProxy tag(Class<?> type, Object tag) {
        baseRequest.getTags().put(type, tag);
        return this;
    }

    public XHUploadOkHttpProxy setLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    public XHUploadOkHttpProxy setUrl(String url) {
        baseRequest.setUrl(url);
        return this;
    }

    public XHUploadOkHttpProxy setCallback(XHRequestCallBack.XHUploadCallBack callback) {
        this.callback = callback;
        return this;
    }

    public XHUploadOkHttpProxy request() {
        File file = new File(localPath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (!aliyunExtraPath.isEmpty()) {
            StringBuilder path = new StringBuilder();
            for (String part : aliyunExtraPath) {
                if (path.length() > 0) {
                    path.append('/');
                }
                path.append(part);
            }
            body.addFormDataPart("path", path.toString());
        }
        Call call;
        try {
            call = baseRequest.client().newCall(new Request.Builder().url(baseRequest.getUrl()).post(body.build()).build());
        } catch (Exception e) {
            deliver(false, XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
            return this;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    deliver(response.isSuccessful(), response.code(), text);
                } catch (IOException e) {
                    deliver(false, XHBaseRequest.ERROR_NETWORK, String.valueOf(e.getMessage()));
                } finally {
                    response.close();
                }
            }
        });
        return this;
    }

    private void deliver(final boolean success, final int code, final String text) {
        XHBaseRequest.runOn(true, new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.success(code, text);
                } else {
                    callback.failed(code, text);
                }
            }
        });
    }
}

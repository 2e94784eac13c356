// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy; only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh.download;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL with OkHttp. Download type 0 writes the body to the save path (progress first
 * reports now = 0, then success(savePath)); type 1 hands the open response to successInner and
 * then calls success(null). Callbacks run on the download thread (the caller's when not async).
 */
public class XHDownloadOkHttpProxy {
    private static final AtomicInteger ID = new AtomicInteger(0);

    private final XHBaseRequest baseRequest = new XHBaseRequest();
    private final int requestId = ID.incrementAndGet();
    private XHRequestCallBack.XHDownloadCallBack callback;
    private String savePath;
    private int downloadType;
    private boolean downloadAgainWhenFail = true;
    private boolean isAsync = true;
    private volatile Call call;
    private volatile boolean canceled;

    public static XHDownloadOkHttpProxy createOkHttp() {
        return new XHDownloadOkHttpProxy();
    }

    public XHDownloadOkHttpProxy setUrl(String url) {
        baseRequest.setUrl(url);
        return this;
    }

    public XHDownloadOkHttpProxy setMethod(String method) {
        baseRequest.setMethod(method);
        return this;
    }

    public XHDownloadOkHttpProxy setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public XHDownloadOkHttpProxy setDownloadType(int downloadType) {
        this.downloadType = downloadType;
        return this;
    }

    public XHDownloadOkHttpProxy setDownloadAgainWhenFail(boolean downloadAgainWhenFail) {
        this.downloadAgainWhenFail = downloadAgainWhenFail;
        return this;
    }

    public XHDownloadOkHttpProxy setTimeout(long timeout) {
        baseRequest.setTimeout(timeout);
        return this;
    }

    public XHDownloadOkHttpProxy setIsAsync(boolean isAsync) {
        this.isAsync = isAsync;
        return this;
    }

    public XHDownloadOkHttpProxy setCallback(XHRequestCallBack.XHDownloadCallBack callback) {
        this.callback = callback;
        return this;
    }

    public XHBaseRequest getBaseRequest() {
        return baseRequest;
    }

    public XHDownloadOkHttpProxy request() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String error = execute();
                if (error != null && downloadAgainWhenFail && !canceled) {
                    error = execute();
                }
                if (error != null && callback != null) {
                    callback.failed(lastCode, error);
                }
            }
        };
        if (isAsync) {
            new Thread(task, "xh-download-" + requestId).start();
        } else {
            task.run();
        }
        return this;
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private int lastCode;

    /**
     * One attempt; returns null on success, else the error message (code in lastCode).
     */
    private String execute() {
        Response response = null;
        try {
            call = baseRequest.client().newCall(baseRequest.build());
            response = call.execute();
            if (!response.isSuccessful()) {
                lastCode = response.code();
                return response.message();
            }
            if (downloadType == 1) {
                if (callback != null) {
                    callback.successInner(response);
                    callback.success(null);
                }
                response = null;
                return null;
            }
            writeBody(response.body());
            if (callback != null) {
                callback.success(savePath);
            }
            return null;
        } catch (Exception e) {
            lastCode = XHBaseRequest.ERROR_NETWORK;
            return String.valueOf(e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void writeBody(ResponseBody body) throws IOException {
        File target = new File(savePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(savePath + ".tmp");
        double total = body.contentLength();
        double now = 0;
        if (callback != null) {
            callback.onProgress(requestId, total, 0, null);
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (canceled) {
                    throw new IOException("canceled");
                }
                out.write(buffer, 0, read);
                now += read;
                if (callback != null) {
                    callback.onProgress(requestId, total, now, null);
                }
            }
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("rename failed: " + savePath);
        }
    }
}

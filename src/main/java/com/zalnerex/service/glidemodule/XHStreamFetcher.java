/*
 * Fetches one image for Glide through the box file service and gives the response body back as an
 * InputStream. loadData starts a blocking download whose callback stores the body and a wrapped
 * stream in fields, and then returns that stream. cleanup later closes both. Those fields are the
 * only hand-off between the callback and the caller, so the result depends on the download running
 * synchronously.
 */
package com.zalnerex.service.glidemodule;

import android.os.Environment;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.service.file.FileService;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class XHStreamFetcher implements DataFetcher<InputStream> {

    public static final String TAG = "XHStreamFetcher";
    private ResponseBody responseBody = null;
    private InputStream stream = null;
    private FileService fileService;
    private final GlideUrl url;
    private long timeout;

    public XHStreamFetcher(FileService fileService, GlideUrl imgUrl, long timeout) {
        this.fileService = fileService;
        this.url = imgUrl;
        this.timeout = timeout;
        LogUtils.i(TAG,"Load imgUrl = "+url+" and timeout : "+this.timeout);
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {

        // An empty URL string gives a null stream, and no download is started.
        if (XHStringUtil.isEmpty(url.toStringUrl())) {
            return null;
        }

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnerex/image/glide.jpg";
        FileServiceStatus.DownRequest downRequest = new FileServiceStatus.DownRequest(url.toStringUrl(), filePath);

        FileServiceCallback.Download downloadCall = new FileServiceCallback.Download() {
            @Override
            protected void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
                LogUtils.i(TAG,"Download Url From Box = "+isFromBox);
                // The timeout comes from the loader's factory and is 5000 by default.
                proxy.setTimeout(timeout);
                proxy.setDownloadType(1);
                // In synchronous mode the callback runs inside fileService.download, so the stream
                // field is set before loadData returns it.
                proxy.setIsAsync(false);
            }

            @Override
            public void successInner(Response response) {
                LogUtils.i(TAG,response.toString());
                super.successInner(response);
                if (response != null) {
                    // The body is kept in a field as well as wrapped, so that cleanup can close it
                    // after Glide has read the stream.
                    responseBody = response.body();
                    long contentLength = responseBody.contentLength();
                    // The wrapper carries the body's declared content length along with its byte
                    // stream.
                    stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
                }
            }

            @Override
            public void failed(int code, String errorMsg) {
                // Failure only logs, so stream stays null and loadData returns null.
                LogUtils.i(TAG,"code"+code+"  msg"+errorMsg);
            }

            @Override
            public void success(String localFilePath) {

            }

        };
        fileService.download(downRequest, downloadCall);

        return stream;
    }

    @Override
    public void cleanup() {
        try {
            // The stream is closed before the body it wraps. An IOException from either is
            // printed, not rethrown, and if the stream's close throws, the body's close is
            // skipped.
            if (stream != null) {
                stream.close();
            }
            if (responseBody != null) {
                responseBody.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getId() {
        // The URL's cache key serves as this fetch's id for Glide.
        return url.getCacheKey();
    }

    @Override
    public void cancel() {

    }
}

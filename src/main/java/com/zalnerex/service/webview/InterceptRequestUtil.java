/*
 * Serves image requests for a WebView from the box file service. getPicSourceFromBox filters by
 * file extension, downloads the URL synchronously and wraps the response body in a
 * WebResourceResponse. Any other URL, a failed download or an exception gives null, which callers
 * treat as not handled.
 */
package com.zalnerex.service.webview;

import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class InterceptRequestUtil {


    private static final String TAG = "InterceptRequestUtil";

    public static WebResourceResponse getPicSourceFromBox(String url) {


        // The suffix test ignores case, so "IMG.PNG" matches. "a.png?x=1" does not end with an
        // image extension, so it falls through to null.
        if (url.toLowerCase().endsWith(".jpg")
                || url.toLowerCase().endsWith(".jpeg")
                || url.toLowerCase().endsWith(".png")
                || url.toLowerCase().endsWith(".gif")) {
            try {

                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnerex/image/glide.jpg";
                FileServiceStatus.DownRequest downRequest = new FileServiceStatus.DownRequest(url, filePath);
                // A one-element array lets the anonymous callback assign the result to a captured
                // final local.
                final InputStream[] downloadedStream = new InputStream[1];
                FileServiceCallback.Download downloadCall = new FileServiceCallback.Download() {
                    @Override
                    protected void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
                        LogUtils.i(TAG,"Download Url From Box = "+isFromBox);
                        // The timeout is fixed at 5 * 1000 = 5000 here, unlike the Glide path,
                        // where the factory sets it.
                        proxy.setTimeout(5 * 1000L);
                        proxy.setDownloadType(1);
                        // Non-async, so successInner sets the stream before download() returns and
                        // before the response below reads it.
                        proxy.setIsAsync(false);
                    }

                    @Override
                    public void successInner(Response response) {
                        LogUtils.i(TAG,response.toString());
                        super.successInner(response);
                        if (response != null) {
                            ResponseBody responseBody = response.body();
                            long contentLength = responseBody.contentLength();
                            // Only this wrapped stream reaches the response, and the body itself
                            // is not kept.
                            downloadedStream[0] = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);

                        }
                    }

                    @Override
                    public void failed(int code, String errorMsg) {
                        LogUtils.i(TAG,"code"+code+"  msg"+errorMsg);
                    }

                    @Override
                    public void success(String localFilePath) {

                    }

                };
                // Looks up the BoxServer singleton's file service on each call.
                BoxServer.getInstance().getFileService().download(downRequest, downloadCall);


                // A failed download returns null so the request falls back.
                if (downloadedStream[0] == null) {
                    return null;
                }
                // The MIME type comes from the URL extension, e.g. "a.png" gives "image/png".
                WebResourceResponse response = new WebResourceResponse(MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)),
                        "UTF-8", downloadedStream[0]);

                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}

// Stand-in for the maker's service library class FileService: downloads a file from the school box when
// one is reachable, else from its own address; only the members this project calls.
package com.zalnerex.service.file;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.zalnerex.service.ServiceCluster;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.utils.ServiceLog;

import okhttp3.Response;

public class FileService {
    public void download(final FileServiceStatus.DownRequest request, final FileServiceCallback.Download callback) {
        ServiceCluster cluster = BoxServer.getInstance().getServiceCluster();
        final boolean fromBox = cluster.isBoxEnable();
        final String url = fromBox ? cluster.toBoxUrl(request.getUrl()) : request.getUrl();
        ServiceLog.bury("FileService", "download " + url + " -> " + request.getSavePath());
        XHDownloadOkHttpProxy proxy = XHDownloadOkHttpProxy.createOkHttp();
        proxy.setUrl(url);
        proxy.setSavePath(request.getSavePath());
        proxy.setDownloadAgainWhenFail(request.isAutoRetry());
        callback.beforeStart(fromBox, proxy);
        proxy.setCallback(new XHRequestCallBack.XHDownloadCallBack() {
            @Override
            public void onProgress(int requestId, double total, double now, String jsonParam) {
                callback.onProgress(requestId, total, now, jsonParam);
            }

            @Override
            public void successInner(Response response) {
                callback.successInner(response);
            }

            @Override
            public void failed(int errorCode, String failedMessage) {
                callback.failed(errorCode, failedMessage);
            }

            @Override
            public void success(String resultMessage) {
                callback.success(request.getSavePath());
            }
        });
        proxy.request();
    }
}

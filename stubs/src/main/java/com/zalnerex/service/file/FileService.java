// Stand-in for the maker's service library class FileService: downloads a file from the school box when
// one is reachable, else from its own address, and checks the file against the request's md5 when one is
// given (a mismatch is deleted and reported as a failure); only the members this project calls.
package com.zalnerex.service.file;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.zalnerex.service.ServiceCluster;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.utils.ServiceLog;

import java.io.File;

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
                String md5 = request.getMd5();
                if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(XHFileUtil.getFileMD5ToString(request.getSavePath()))) {
                    new File(request.getSavePath()).delete();
                    callback.failed(-1, "文件校验失败");
                    return;
                }
                callback.success(request.getSavePath());
            }
        });
        proxy.request();
    }
}

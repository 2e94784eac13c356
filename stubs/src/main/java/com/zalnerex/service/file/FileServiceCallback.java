// Stand-in for the maker's service library class FileServiceCallback; only the members this project calls.
package com.zalnerex.service.file;

import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;

import okhttp3.Response;

public class FileServiceCallback {
    public abstract static class Download {
        /** Called with the prepared transfer before it starts; it may still be configured. */
        protected void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
        }

        /** The raw response, before the body is saved. */
        public void successInner(Response response) {
        }

        public void onProgress(int id, double total, double now, String jsonParam) {
        }

        public abstract void failed(int code, String msg);

        public abstract void success(String localPath);
    }

    public abstract static class Transform {
        public abstract void onError(int errorCode, String errorMessage);

        /** The box is still fetching the file. */
        public abstract void onWaiting(FileServiceStatus.TransformResponse response);

        /** Download from the original address. */
        public abstract void remoteDownload(FileServiceStatus.TransformResponse response);

        /** Download from the box address in the response. */
        public abstract void localDownload(FileServiceStatus.TransformResponse response);
    }
}

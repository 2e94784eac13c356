// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.xh.upload.XHUploadProxy; only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh.upload;

public class XHUploadProxy {

    public static XHUploadOkHttpProxy createOkHttp() {
        return new XHUploadOkHttpProxy();
    }
}

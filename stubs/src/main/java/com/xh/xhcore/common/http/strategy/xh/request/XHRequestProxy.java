// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy; only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh.request;

public class XHRequestProxy {

    public static XHRequestOkHttpProxy createOkHttp() {
        return new XHRequestOkHttpProxy();
    }
}

// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.HttpConst; only the members this project calls.
package com.xh.xhcore.common.http.strategy;

public class HttpConst {
    public enum RequestStrategy {
        STRATEGY_OK_HTTP
    }
}

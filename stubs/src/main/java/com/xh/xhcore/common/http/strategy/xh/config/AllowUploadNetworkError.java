// Stand-in for the maker's core library class com.xh.xhcore.common.http.strategy.xh.config.AllowUploadNetworkError; only the members this project calls.
package com.xh.xhcore.common.http.strategy.xh.config;

/**
 * Request tag: whether a network error of this request may be reported by default.
 */
public class AllowUploadNetworkError {
    private final boolean allow;

    public AllowUploadNetworkError() {
        this(true);
    }

    public AllowUploadNetworkError(boolean allow) {
        this.allow = allow;
    }

    public boolean isAllow() {
        return allow;
    }
}

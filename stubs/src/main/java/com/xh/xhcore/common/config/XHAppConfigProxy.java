// Stand-in for the maker's core library class com.xh.xhcore.common.config.XHAppConfigProxy; only the members this project calls.
package com.xh.xhcore.common.config;

/** Holds the app's registered configuration; without one, defaults apply. */
public final class XHAppConfigProxy {
    private static final XHAppConfigProxy INSTANCE = new XHAppConfigProxy();

    private volatile IXHAppConfig appConfig;

    private XHAppConfigProxy() {
    }

    public static XHAppConfigProxy getInstance() {
        return INSTANCE;
    }

    /** Called once by the application (e.g. with its BaseXHAppConfig subclass). */
    public void setAppConfig(IXHAppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public DensityConfigBuilder getDensityConfigBuilder() {
        IXHAppConfig config = appConfig;
        DensityConfigBuilder builder = config == null ? null : config.getDensityConfigBuilder();
        return builder == null ? new DensityConfigBuilder() : builder;
    }
}

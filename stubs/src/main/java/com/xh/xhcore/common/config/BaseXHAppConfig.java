// Stand-in for the maker's core library class com.xh.xhcore.common.config.BaseXHAppConfig; only the members this project calls.
package com.xh.xhcore.common.config;

import com.xh.xhcore.common.http.strategy.HttpConst;

import java.util.Collections;
import java.util.Map;

/** Defaults an app overrides; register the instance with XHAppConfigProxy.getInstance().setAppConfig. */
public class BaseXHAppConfig implements IXHAppConfig {
    @Override
    public boolean enableExtendDNS() {
        return false;
    }

    @Override
    public Map<String, String> getMicroServerDefaultMap() {
        return Collections.emptyMap();
    }

    @Override
    public MicroServerVersion getMicroServerVersion() {
        return MicroServerVersion.VERSION2;
    }

    public HttpConst.RequestStrategy getRequestStrategy() {
        return HttpConst.RequestStrategy.STRATEGY_OK_HTTP;
    }

    @Override
    public AliyunOssConfig getAliyunOssConfig() {
        return null;
    }

    @Override
    public WholeLinkEnvironment getWholeLinkEnvironment() {
        return WholeLinkEnvironment.RELEASE;
    }

    @Override
    public DensityConfigBuilder getDensityConfigBuilder() {
        return new DensityConfigBuilder();
    }
}

// Stand-in for the maker's core library interface com.xh.xhcore.common.config.IXHAppConfig; only the members this project calls.
package com.xh.xhcore.common.config;

import java.util.Map;

public interface IXHAppConfig {
    enum MicroServerVersion {
        VERSION2
    }

    boolean enableExtendDNS();

    Map<String, String> getMicroServerDefaultMap();

    MicroServerVersion getMicroServerVersion();

    AliyunOssConfig getAliyunOssConfig();

    WholeLinkEnvironment getWholeLinkEnvironment();

    DensityConfigBuilder getDensityConfigBuilder();
}

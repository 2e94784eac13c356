package com.zalnerex.launcher.common.base;

import android.support.annotation.NonNull;

import com.xh.xhcore.common.config.AliyunOssConfig;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.config.DensityAdaptationMode;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.IXHAppConfig;
import com.xh.xhcore.common.config.WholeLinkEnvironment;
import com.xh.xhcore.common.http.strategy.HttpConst;
import com.zalnerex.launcher.common.config.Permission;

import java.util.Map;

/**
 * @desc: Small application configuration class inherits the {@link BaseXHAppConfig}
 */
public class XHAppConfig extends BaseXHAppConfig {

    /**
     * Whether to enable extended DNS.
     *
     * @return true: open
     */
    @Override
    public boolean enableExtendDNS() {
        return true;
    }

    /**
     * @return Servers
     * @desc: sets the micro server.
     */
    @Override
    public Map<String, String> getMicroServerDefaultMap() {
        // Hands out BaseApplication's shared map itself, so changes to it affect this config.
        return BaseApplication.SERVER_TYPE_MAP;
    }

    /**
     * @return The dependent version of micro services!
     */
    @Override
    public IXHAppConfig.MicroServerVersion getMicroServerVersion() {
        return IXHAppConfig.MicroServerVersion.VERSION2;
    }

    /**
     * @return strategy
     */
    @Override
    public HttpConst.RequestStrategy getRequestStrategy() {
        return HttpConst.RequestStrategy.STRATEGY_OK_HTTP;
    }

    /**
     * @return Aliyun configuration
     */
    @Override
    public AliyunOssConfig getAliyunOssConfig() {
        // A new config object is built from these two fixed strings on every call.
        return new AliyunOssConfig(
                "JPzDSOCCN47N2-VVgSdP10hb2lj3M5VozdqciZG19bnnab6QGFUTmbEdDTIB0BnDiQjw-vVayOMF4ckz6vjB_w==",
                "0RDGsN-5AaQU3psAzK2_AdKyXsg7M4k93FNPgWSbJui41o15ntPnWXNm7URijCN93g0lQ9SdsDtI86cPGPa6K3s3-Rzhl4cxMqIGcq3-O2a261sRt6xka8onjucYL4iIxcksmDzXgtqfmONzNaU0O6qt6uS0XTQn0Tbkk6YmV2A="
        );
    }

    /**
     * Debug link environment when the permission flag is granted, release otherwise
     *
     * @return environment
     */
    @Override
    @NonNull
    public WholeLinkEnvironment getWholeLinkEnvironment() {
        // Checked on every call, so the environment follows the current state of flag 8192L rather
        // than a value fixed at startup.
        if (Permission.checkPermission(Permission.FAST_DEBUG)) {
            return WholeLinkEnvironment.DEBUG;
        }
        return WholeLinkEnvironment.RELEASE;
    }

    /**
     * @desc: Return the density configuration builder!
     */
    @NonNull
    @Override
    public DensityConfigBuilder getDensityConfigBuilder() {
        // Density follows screen width with a fixed custom density of 1.73, and system font-size
        // changes are ignored so text scales with the layout. A new builder is made each call.
        return new DensityConfigBuilder()
                .setDensityAdaptationMode(DensityAdaptationMode.ADAPTATION_MODE_WIDTH)
                .setIsForbidFontSizeChangeBySystem(true)
                .setCustomDensity(1.73f);
    }
}

// Stand-in for the maker's core library class com.xh.xhcore.common.config.DensityConfigBuilder; only the members this project calls.
package com.xh.xhcore.common.config;

/** Density adaptation settings; no mode means no adaptation. */
public class DensityConfigBuilder {
    private DensityAdaptationMode densityAdaptationMode;
    private boolean forbidFontSizeChangeBySystem;
    private float customDensity;

    public DensityConfigBuilder setDensityAdaptationMode(DensityAdaptationMode mode) {
        this.densityAdaptationMode = mode;
        return this;
    }

    public DensityConfigBuilder setIsForbidFontSizeChangeBySystem(boolean forbid) {
        this.forbidFontSizeChangeBySystem = forbid;
        return this;
    }

    public DensityConfigBuilder setCustomDensity(float customDensity) {
        this.customDensity = customDensity;
        return this;
    }

    public DensityAdaptationMode getDensityAdaptationMode() {
        return densityAdaptationMode;
    }

    public boolean isForbidFontSizeChangeBySystem() {
        return forbidFontSizeChangeBySystem;
    }

    public float getCustomDensity() {
        return customDensity;
    }
}

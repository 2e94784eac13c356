// Stand-in for the maker's core library enum com.xh.xhcore.common.config.DensityAdaptationMode; only the members this project calls.
package com.xh.xhcore.common.config;

public enum DensityAdaptationMode {
    /** Density follows the screen width. */
    ADAPTATION_MODE_WIDTH
}

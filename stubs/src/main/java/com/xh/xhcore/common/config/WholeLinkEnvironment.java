// Stand-in for the maker's core library enum com.xh.xhcore.common.config.WholeLinkEnvironment; only the members this project calls.
package com.xh.xhcore.common.config;

public enum WholeLinkEnvironment {
    DEBUG,
    RELEASE
}

/*
 * Match result that also carries the lowercased host; matchUrl sets the domain to null whenever
 * the match fails.
 */
package com.zalnerex.launcher.common.util.regular;

/**
 * 地址匹配结果, 带出域名
 */
public class UrlRegular extends Regular {
    private final String domain;

    public UrlRegular(boolean matched, String domain) {
        super(matched);
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }
}

/*
 * Checks whether an address, after trimming, has an IPv4 host or a domain host. An optional
 * scheme, user info, port, and path, query or fragment are allowed; null input never matches.
 */
package com.zalnerex.launcher.common.util.regular;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址的 IP / 域名识别
 */
public class RegularProcessor {
    private static final String HOST_PREFIX = "^(?:[a-zA-Z][a-zA-Z0-9+.-]*://)?(?:[^@/]*@)?";
    private static final Pattern IP = Pattern.compile(HOST_PREFIX
            + "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3})(?::\\d+)?(?:[/?#].*)?$");
    private static final Pattern URL = Pattern.compile(HOST_PREFIX
            + "((?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,})(?::\\d+)?(?:[/?#].*)?$");

    public static Regular matchIp(String url) {
        return new Regular(url != null && IP.matcher(url.trim()).matches());
    }

    public static UrlRegular matchUrl(String url) {
        if (url != null) {
            Matcher matcher = URL.matcher(url.trim());
            if (matcher.matches()) {
                return new UrlRegular(true, matcher.group(1).toLowerCase());
            }
        }
        return new UrlRegular(false, null);
    }
}

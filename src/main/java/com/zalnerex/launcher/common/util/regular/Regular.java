/*
 * Immutable holder for whether a pattern match succeeded; RegularProcessor.matchIp returns it
 * directly.
 */
package com.zalnerex.launcher.common.util.regular;

/**
 * 正则匹配结果
 */
public class Regular {
    private final boolean matched;

    public Regular(boolean matched) {
        this.matched = matched;
    }

    public boolean isMatched() {
        return matched;
    }
}

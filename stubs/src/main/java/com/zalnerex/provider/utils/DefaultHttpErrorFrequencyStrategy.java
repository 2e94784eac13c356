// Stand-in for the maker's provider library class DefaultHttpErrorFrequencyStrategy; only the members this project calls.
package com.zalnerex.provider.utils;

import com.zalnerex.provider.core.dto.CPVDApiInfo;

public class DefaultHttpErrorFrequencyStrategy {
    private static final int MIN_ERRORS = 3;
    private static final long STEP_MS = 60 * 1000L;
    private static final int MAX_STEPS = 30;

    /** After repeated errors an API is held back for a while that grows with the error count. */
    public static boolean isNeedShield(CPVDApiInfo info) {
        if (info == null || info.errorCount < MIN_ERRORS) return false;
        long wait = Math.min(info.errorCount - MIN_ERRORS + 1, MAX_STEPS) * STEP_MS;
        return System.currentTimeMillis() - info.lastErrorTime < wait;
    }
}

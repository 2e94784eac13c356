/*
 * Tracks a growing retry delay capped by a maximum; negative constructor arguments become 0.
 */
package com.zalnerex.message.utils;

/**
 * <p>
 * 描述：重试规则
 */

public class RetryRule {
    //当前重试间隔时间
    private long retryTime;
    //最大间隔时间
    private long maxTime;

    public RetryRule(long maxTime) {
        this(0, maxTime);
    }

    public RetryRule(long initialTime, long maxTime) {
        if (maxTime < 0) {
            maxTime = 0;
        }
        if (initialTime < 0) {
            initialTime = 0;
        }
        this.retryTime = initialTime;
        this.maxTime = maxTime;
    }

    public long retryDelay(long delayTime) {
        // Adds delayTime until the cap is reached, so one step can overshoot: with max 10, current
        // 8 and delay 5 it returns 13, and the next call returns 10.
        if (retryTime >= maxTime) {
            retryTime = maxTime;
        } else {
            retryTime += delayTime;
        }
        return retryTime;
    }

    public void reset() {
        // Goes back to 0, not to the constructor's initial value.
        retryTime = 0;
    }

    public long getRetryTime() {
        return retryTime;
    }
}

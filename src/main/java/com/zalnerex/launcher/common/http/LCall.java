/*
 * Holds one LRequest and its LResponse in two final fields so they travel as one value; neither
 * reference can be replaced after construction.
 */
package com.zalnerex.launcher.common.http;

/**
 * A request together with the response it produced.
 */
public class LCall {
    private final LRequest request;
    private final LResponse response;

    public LCall(LRequest request, LResponse response) {
        this.request = request;
        this.response = response;
    }

    public LRequest getRequest() {
        return request;
    }

    public LResponse getResonse() {
        return response;
    }
}

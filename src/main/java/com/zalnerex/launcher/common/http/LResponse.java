package com.zalnerex.launcher.common.http;

/**
 * Outcome of one LRequest: the code (HTTP status, or an error code) and the body. A reply with an
 * HTTP error status has code 107000400 and carries the status in restFulError.
 */
public class LResponse {
    /**
     * Code of a reply with an HTTP error status.
     */
    public static final int RESTFUL_ERROR = 107000400;

    private final LRequest request;
    private int code;
    private String responseBody;
    private RestFulError restFulError;

    public LResponse(LRequest request) {
        this.request = request;
    }

    public LRequest getRequest() {
        return request;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public RestFulError getRestFulError() {
        return restFulError;
    }

    public void setRestFulError(RestFulError restFulError) {
        this.restFulError = restFulError;
    }

    @Override
    public String toString() {
        return "LResponse{code=" + code + ", responseBody=" + responseBody + "}";
    }

    /**
     * The HTTP error of a RESTful reply: status code and the server's message.
     */
    public static class RestFulError {
        private int code;
        private String message;

        public RestFulError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}

// Stand-in for the maker's network client class com.xh.networkclient.HttpRequest; only the members this project calls.
package com.xh.networkclient;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum RequestMethod {
        GET, POST, PUT, PATCH, DELETE
    }
}

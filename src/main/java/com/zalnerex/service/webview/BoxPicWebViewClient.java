/*
 * Wraps an optional WebViewClient so images are served from the box first. shouldInterceptRequest
 * returns InterceptRequestUtil's response when there is one. Otherwise it defers to the wrapped
 * client, or returns null when no client was given.
 */
package com.zalnerex.service.webview;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BoxPicWebViewClient extends WebViewClient {

    private WebViewClient webViewClient;

    public BoxPicWebViewClient() {
        this(null);
    }

    public BoxPicWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        WebResourceResponse response = InterceptRequestUtil.getPicSourceFromBox(url);
        if (response == null) {
            return webViewClient != null ? webViewClient.shouldInterceptRequest(view, url) : null;
        } else {
            return response;
        }
    }
}

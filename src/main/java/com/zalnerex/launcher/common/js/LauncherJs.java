/*
 * Exposes finish() to WebView JavaScript through @JavascriptInterface and forwards each call to
 * the JsCallback given to its constructor.
 */
package com.zalnerex.launcher.common.js;

import android.webkit.JavascriptInterface;

public class LauncherJs implements JsCallback {
    public static final String NAME = "LauncherJs";
    private JsCallback callback;// 回调

    public LauncherJs(JsCallback callback) {
        this.callback = callback;
    }

    @Override
    @JavascriptInterface
    public void finish() {
        callback.finish();
    }
}

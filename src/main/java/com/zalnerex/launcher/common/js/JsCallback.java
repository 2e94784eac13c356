/*
 * Hook for closing a page; LauncherJs forwards its script-facing finish() here.
 */
package com.zalnerex.launcher.common.js;

public interface JsCallback {
    /** finish page */
    void finish();
}

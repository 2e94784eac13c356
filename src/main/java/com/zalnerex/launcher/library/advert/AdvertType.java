/*
 * Advert kinds, a web page or a text message, each carrying the lowercase name that getTypeName
 * returns.
 */
package com.zalnerex.launcher.library.advert;

/**
 * <p/>
 * 广告类型<br>
 * <br>
 */
public enum AdvertType {
    /**
     * h5类型
     */
    WEB_VIEW("webview"),
    /**
     * 文字类型
     */
    MSG("msg");

    private String typeName;

    AdvertType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}

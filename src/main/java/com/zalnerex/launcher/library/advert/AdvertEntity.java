package com.zalnerex.launcher.library.advert;

/**
 * An advert: the page its detail screen shows.
 */
public class AdvertEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

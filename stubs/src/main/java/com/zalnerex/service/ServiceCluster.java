// Stand-in for the maker's service library class ServiceCluster (the school box, if any); only the members this project calls.
package com.zalnerex.service;

import android.net.Uri;

public class ServiceCluster {
    private final String boxHost;

    public ServiceCluster(String boxHost) {
        this.boxHost = boxHost;
    }

    public String getBoxHost() {
        return boxHost;
    }

    public boolean isBoxEnable() {
        return boxHost != null && !boxHost.isEmpty();
    }

    /** The address under which the box serves a copy of the given file. */
    public String toBoxUrl(String url) {
        return "http://" + boxHost + "/download?url=" + Uri.encode(url);
    }
}

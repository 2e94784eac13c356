// Stand-in for the maker's service library class ServiceCallback; only the members this project calls.
package com.zalnerex.service;

public class ServiceCallback {
    public interface ServerClusterCheck {
        /** Always called with a cluster; it tells whether a school box is reachable. */
        void onFinish(ServiceCluster cluster);
    }
}

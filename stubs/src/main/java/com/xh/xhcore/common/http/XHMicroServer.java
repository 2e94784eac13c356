// Stand-in for the maker's core library class com.xh.xhcore.common.http.XHMicroServer; only the members this project calls.
package com.xh.xhcore.common.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the addresses of each micro-server type and rotates to the next one on request.
 */
public class XHMicroServer {
    private static final XHMicroServer INSTANCE = new XHMicroServer();

    private final Map<String, List<String>> ipMap = new HashMap<>();
    private final Map<String, Integer> positionMap = new HashMap<>();

    public static XHMicroServer getInstance() {
        return INSTANCE;
    }

    public synchronized void setIpList(String serverType, List<String> ipList) {
        ipMap.put(serverType, new ArrayList<>(ipList));
        positionMap.put(serverType, 0);
    }

    /**
     * Moves to the next address of the type and returns it (null when none is known).
     */
    public synchronized String getNextIp(String serverType) {
        List<String> list = ipMap.get(serverType);
        if (list == null || list.isEmpty()) {
            return null;
        }
        Integer position = positionMap.get(serverType);
        int next = ((position == null ? 0 : position) + 1) % list.size();
        positionMap.put(serverType, next);
        return list.get(next);
    }
}

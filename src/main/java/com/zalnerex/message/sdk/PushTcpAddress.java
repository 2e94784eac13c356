/*
 * Static rotation over a list of "host:port" strings used for the TCP connection. Each connect
 * request either retries the current address or moves to the next one, wrapping back to the first
 * after the last. `connectBestAddress` restarts from the first entry. A successful connect sends
 * the client id and starts the heartbeat, while a failure leads, through `PushTcp.reconnect`, to
 * another `connectAgainOrNext` call.
 */
package com.zalnerex.message.sdk;

import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.message.utils.PushTAG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Title: com.zalnerex.message.sdk.PushTcpAddress.java
 * @Description: 连接IP地址管理
 */
class PushTcpAddress {

    /**
     * With a value of 1, each address gets two attempts. Starting from count 0 at position 0, the
     * calls go to position 0 (count 1), position 1 (count 0), position 1 (count 1), position 2,
     * and so on.
     */
    private static final int MAX_RECONNECT_COUNT = 1;
    /**
     * Readers copy the list before using it, so sizes and indexes come from one consistent
     * snapshot.
     */
    private static final List<String> ipList = Collections.synchronizedList(new ArrayList<String>());
    private static int curConnectTimes = 0;
    private static int curConnectPosition = 0;
    private static String ip;
    private static int port;

    /**
     * Resets position, count and the last parsed address together with the list.
     */
    public static void resetAddress(List<String> list) {
        ipList.clear();
        if (list != null) {
            ipList.addAll(list);
        }
        curConnectTimes = 0;
        curConnectPosition = 0;
        ip = "";
        port = 0;
    }

    public static void connectAgainOrNext(String clientId, String appId) {
        // With an empty list nothing is attempted and no further reconnect is scheduled from here.
        int length = new ArrayList<>(ipList).size();
        if (length > 0) {
            if (curConnectTimes >= MAX_RECONNECT_COUNT) {
                curConnectPosition++;
                curConnectTimes = 0;
            } else {
                curConnectTimes++;
            }

            // Wraps to the first address after the last one.
            if (curConnectPosition >= length) {
                curConnectPosition = 0;
            }

            // If the entry is empty, lacks a colon or is out of range, `ip` and `port` keep their
            // previous values.
            getAddress(curConnectPosition);

            XHLog.d(PushTAG.TAG_MESSAGE, "%s:%s >> %s次", ip, port, curConnectTimes);

            //连接操作
            boolean isConn = PushTcp.getInstance().connect(ip, port);
            // On failure, `connect` has already scheduled the next attempt.
            if (isConn) {
                PushTcp.getInstance().sendClientIdToPbs(clientId, appId);
                PushTcp.getInstance().sendHeartPackage();
            }
        }


    }


    public static void connectBestAddress(String clientId, String appId) {
        curConnectTimes = 0;
        curConnectPosition = 0;
        PushTcpAddress.connectAgainOrNext(clientId, appId);
    }

    private static void getAddress(int position) {
        List<String> cloneIps = new ArrayList<>(ipList);
        if (position < cloneIps.size()) {
            String address = cloneIps.get(position);
            if (!TextUtils.isEmpty(address)) {
                // Only the first two parts are used; a port that is not a number becomes 0.
                String[] hostAndPort = address.split(":");
                if (hostAndPort.length >= 2) {
                    PushTcpAddress.ip = hostAndPort[0];
                    try {
                        PushTcpAddress.port = Integer.parseInt(hostAndPort[1]);
                    } catch (NumberFormatException e) {
                        PushTcpAddress.port = 0;
                    }
                }
            }
        }
    }
}

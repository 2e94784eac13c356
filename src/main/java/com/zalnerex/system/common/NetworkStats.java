/*
 * Holds one uid's received and transmitted byte counts on wifi and mobile. toString renders all
 * five fields as a JSON object with numeric values.
 */
package com.zalnerex.system.common;

public class NetworkStats {

    public int uid;
    public long wifiRxBytes;
    public long wifiTxBytes;
    public long mobileRxBytes;
    public long mobileTxBytes;

    @Override
    public String toString() {
        return "{\"uid\":" + uid +
                ",\"wifiRxBytes\":" + wifiRxBytes +
                ",\"wifiTxBytes\":" + wifiTxBytes +
                ",\"mobileRxBytes\":" + mobileRxBytes +
                ",\"mobileTxBytes\":" + mobileTxBytes +
                "}";
    }
}

/*
 * Carries one integer network type, and WifiType names the codes, such as WIFI 10 and MOBILE 20.
 */
package com.zalnerex.launcher.common.event

data class WifiEvent(val netType: Int) {
    object WifiType {
        const val NULL: Int = 0
        const val MOBILE: Int = 20
        const val MOBILE_N: Int = 21
        const val WIFI: Int = 10
        const val WIFI_N: Int = 11
    }
}

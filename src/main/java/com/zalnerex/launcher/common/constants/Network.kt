package com.zalnerex.launcher.common.constants

/**
 * Network an app may use, stored by ordinal: bit 1 wifi, bit 2 mobile.
 */
enum class Network {
    FORBIDDEN,
    WIFI,
    MOBILE_TRAFFIC,
    WIFI_AND_MOBILE
}

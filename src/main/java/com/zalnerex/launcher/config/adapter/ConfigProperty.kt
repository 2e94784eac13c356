package com.zalnerex.launcher.config.adapter

import com.zalnerex.launcher.common.config.Permission

/**
 * One permission bit of the config screen. It starts checked when the stored permission holds the bit.
 */
class ConfigProperty(val propertyId: Long, val propertyName: String) {
    var isEnable: Boolean = Permission.checkPermission(propertyId)
}

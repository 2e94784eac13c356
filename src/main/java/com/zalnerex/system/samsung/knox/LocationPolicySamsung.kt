/*
 * Turns GPS on or off through the Knox 2 location policy and passes its Boolean result back
 * unchanged.
 */
package com.zalnerex.system.samsung.knox

import android.content.Context
import com.zalnerex.system.common.compat.LocationPolicyDefault

class LocationPolicySamsung(context: Context) : LocationPolicyDefault() {

    private val policy = SamsungPolicy(context)

    override fun startGPS(start: Boolean): Boolean {
        return policy.locationPolicy().startGPS(start)
    }
}

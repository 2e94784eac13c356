/*
 * Turns GPS on or off through the Knox location policy from PolicySamsungV3, passing start through
 * and returning its result unchanged.
 */
package com.zalnerex.system.samsung.knox.v3

import android.content.Context

import com.zalnerex.system.common.compat.LocationPolicyDefault

class LocationPolicySamsungV3(context: Context) : LocationPolicyDefault() {

    private val policy = PolicySamsungV3.getInstance(context)

    override fun startGPS(start: Boolean): Boolean {
        return policy.locationPolicy().startGPS(start)
    }
}

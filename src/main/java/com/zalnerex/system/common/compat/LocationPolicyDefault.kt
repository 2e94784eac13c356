/*
 * Base location policy: startGPS always throws UnSupportException unless a subclass overrides it.
 */
package com.zalnerex.system.common.compat

import com.zalnerex.system.common.ILocationPolicy
import com.zalnerex.system.common.UnSupportException

open class LocationPolicyDefault : ILocationPolicy {
    override fun startGPS(start: Boolean): Boolean {
        throw UnSupportException()
    }
}

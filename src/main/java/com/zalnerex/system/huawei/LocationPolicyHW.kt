/*
 * Adds nothing, so startGPS still throws UnSupportException from the default.
 */
package com.zalnerex.system.huawei

import com.zalnerex.system.common.compat.LocationPolicyDefault

class LocationPolicyHW : LocationPolicyDefault() {

}

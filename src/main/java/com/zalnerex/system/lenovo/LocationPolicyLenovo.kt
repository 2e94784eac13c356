/*
 * Uses the default location policy unchanged, overriding no member.
 */
package com.zalnerex.system.lenovo

import com.zalnerex.system.common.compat.LocationPolicyDefault

class LocationPolicyLenovo : LocationPolicyDefault()

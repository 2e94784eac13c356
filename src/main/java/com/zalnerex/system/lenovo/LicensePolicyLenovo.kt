/*
 * Uses the default license policy unchanged, overriding no member.
 */
package com.zalnerex.system.lenovo

import com.zalnerex.system.common.compat.LicensePolicyDefault

class LicensePolicyLenovo : LicensePolicyDefault()

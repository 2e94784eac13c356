/*
 * Huawei license policy that takes every behavior unchanged from LicensePolicyDefault.
 */
package com.zalnerex.system.huawei

import com.zalnerex.system.common.compat.LicensePolicyDefault

class LicensePolicyHW : LicensePolicyDefault()

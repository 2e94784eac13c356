/*
 * Uses the default setting policy unchanged, overriding no member.
 */
package com.zalnerex.system.lenovo

import com.zalnerex.system.common.compat.SettingPolicyDefault

class SettingPolicyLenovo : SettingPolicyDefault()

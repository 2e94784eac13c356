package com.zalnerex.system.lenovo

import android.content.Context
import com.zalnerex.system.common.compat.FirewallPolicyDefault

/**
 * No Lenovo SDK: keeps the default behaviour.
 */
class FirewallPolicyLenovo(context: Context) : FirewallPolicyDefault()

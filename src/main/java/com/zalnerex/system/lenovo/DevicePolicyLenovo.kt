package com.zalnerex.system.lenovo

import android.content.Context
import com.zalnerex.system.common.compat.DevicePolicyDefault

/**
 * No Lenovo SDK: keeps what plain Android allows.
 */
class DevicePolicyLenovo(context: Context) : DevicePolicyDefault(context)

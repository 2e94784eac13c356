package com.zalnerex.system.lenovo

import android.content.Context
import com.zalnerex.system.common.compat.ApplicationPolicyDefault

/**
 * No Lenovo SDK: keeps what plain Android allows.
 */
class ApplicationPolicyLenovo(context: Context) : ApplicationPolicyDefault(context)

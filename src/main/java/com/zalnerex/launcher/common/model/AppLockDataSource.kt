/*
 * Groups the app-lock contracts: Local declares nothing, and Remote fetches the usable app list as
 * a raw string.
 */
package com.zalnerex.launcher.common.model

import com.zaze.utils.ZCallback

interface AppLockDataSource {
    interface Local
    interface Remote {
        /**
         * 请求可用软件列表
         */
        fun reqCanUseAppLockList(callback: ZCallback<String>)
    }
}

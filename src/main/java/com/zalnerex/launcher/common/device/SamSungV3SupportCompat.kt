/*
 * Reuses SamSungSupportCompat unchanged and only adds a log line when an instance is created.
 */
package com.zalnerex.launcher.common.device

import com.xh.xhcore.common.util.XHLog

/**
 * Knox 3 三星设备：名单配置与三星设备相同
 */
class SamSungV3SupportCompat : SamSungSupportCompat() {
    init {
        XHLog.i("SDK$TAG", "加载三星V3设备支持配置")
    }
}

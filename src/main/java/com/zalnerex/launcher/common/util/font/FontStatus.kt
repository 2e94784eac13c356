/*
 * Lists the states a font can show during download, each paired with its display text.
 */
package com.zalnerex.launcher.common.util.font

enum class FontStatus(val text: String) {
    STATUS_UNKNOW("未知"),
    STATUS_NEED_DOWNLOAD("下载"),
    STATUS_UPDATE("更新"),
    STATUS_FINISH("可用"),
    STATUS_WAITTING_DOWNLOAD("等待下载..."),
    STATUS_DOWNLOADING("正在下载..."),
    STATUS_RETRY("重试");
}

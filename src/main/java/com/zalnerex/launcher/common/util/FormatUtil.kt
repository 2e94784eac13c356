package com.zalnerex.launcher.common.util

import com.zaze.utils.ZStringUtil

/**
 * Turns a byte count into a short string in B, KB, MB or GB, with the given number of decimal
 * places.
 */
object FormatUtil {

    /**
     * 字节转为大小单位
     *
     * @param byteLength 字节
     * @param precision 精度
     * @return 返回字节单位
     */
    @JvmStatic
    fun toByteUnit(byteLength: Long, precision: Int = 2): String {
        var result = ""
        val k = byteLength shr 10
        val m = byteLength shr 20
        val gb = byteLength shr 30
        if (gb > 0) {
            // The unit comes from the largest non-zero shift, and the value is divided from the
            // truncated next-lower unit: 1,610,612,736 bytes gives m = 1536 and "1.50GB", but
            // 1,536 bytes gives k = 1 and "1.00KB".
            result = ZStringUtil.format("%." + precision + "fGB", m / 1024f)
        } else if (m > 0) {
            result = ZStringUtil.format("%." + precision + "fMB", k / 1024f)
        } else if (k > 0) {
            result = ZStringUtil.format("%." + precision + "fKB", k * 1.0f)
        } else {
            // Zero and negative counts land here, since shr keeps the sign and every shifted value
            // is then at most zero.
            result = ZStringUtil.format("%." + precision + "fB", byteLength * 1.0f)
        }
        return result
    }
}

/*
 * Derives a device identifier by falling back through three sources: the telephony device ID if it
 * is at least 10 characters and not on the blacklist, then ANDROID_ID unless it matches the known
 * shared value, then an MD5 of the Wi-Fi MAC joined with the Build model, manufacturer, ID and
 * device fields. If all three fail, the result is an empty string. toMD5 hands the digest to
 * toHex, which writes two uppercase hex digits per byte through appendHex.
 */
package com.zalnerex.system.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object MdmUtil {
    private var INVALID_ANDROID_ID = "9774d56d682e549c"
    private var HEX = "0123456789ABCDEF"

    private val INVALID_IMEIs = arrayListOf(
        //系统升级后，IMEI变成358673013795895，包含该值的设备，自命名处理。
        "358673013795895",
        //适配某些设备获取到的IMEI为"004999010640000"
        //IMEI获取若为"00000000000000"，也要取一个特定值，设备无SIM卡能获取到的值
        "004999010640000", "00000000000000"
        //有些设备获取到的IMEI固定为000000000000000
        , "000000000000000"
    )

    fun getUUID(context: Context): String {
        //先获取IMEI,可以重装变，也可以重置变，移动端篡改变
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val deviceId = telephonyManager.deviceId
        //旧设备IMEI长度为14,新设备为15
        //IMEI黑名单判定
        if (!TextUtils.isEmpty(deviceId) && deviceId.length >= 10 && !INVALID_IMEIs.contains(deviceId)) {
            return deviceId
        }
        //再获取ANDROID_ID，可以重置变
        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        //华为，vivo等存在部分机型，获取ANDROID_ID为统一值:9774d56d682e549c
        if (!TextUtils.isEmpty(androidId) && INVALID_ANDROID_ID != androidId.lowercase(Locale.getDefault())) {
            return androidId
        }
        //获取失败再获取macAddr，需要额外权限
        val macAddress = getWifiMacAddress(context)
        return if (!TextUtils.isEmpty(macAddress)) {
            val fingerprint =
                macAddress + android.os.Build.MODEL + android.os.Build.MANUFACTURER + android.os.Build.ID + android.os.Build.DEVICE
            // The fingerprint is never empty here because the MAC is non-empty, so the elvis only
            // covers toMD5 failing to find the algorithm.
            toMD5(fingerprint) ?: ""
        } else ""
    }

    /**
     * Any exception from the Wi-Fi service lookup or connection info is printed and yields null,
     * and an empty address yields null too.
     */
    @SuppressLint("HardwareIds")
    private fun getWifiMacAddress(context: Context): String? {
        try {
            val wifiMan =
                context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiMan.connectionInfo
            val macAddr = wifiInfo.macAddress
            return if (TextUtils.isEmpty(macAddr)) null else macAddr
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns null for null or empty text; otherwise it hashes the UTF-8 bytes, and the 16-byte
     * MD5 digest becomes 32 uppercase hex characters.
     */
    fun toMD5(text: String?): String? {
        if (text != null && "" != text) {
            try {
                val md: MessageDigest = MessageDigest.getInstance("MD5")
                md.update(text.toByteArray(Charsets.UTF_8))
                return toHex(md.digest())
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return null
    }

    private fun toHex(buf: ByteArray?): String {
        if (buf == null) {
            return ""
        }
        val result = StringBuffer(2 * buf.size)
        for (b in buf) {
            appendHex(result, b)
        }
        return result.toString()
    }

    private fun appendHex(sb: StringBuffer, b: Byte) {
        // Byte is signed and toInt sign-extends, so both halves are masked with 0x0f to keep each
        // index in 0..15; for example, byte -1 becomes 0xFFFFFFFF, both nibbles give 15, and "FF"
        // is appended.
        sb.append(HEX[b.toInt() shr 4 and 0x0f]).append(HEX[b.toInt() and 0x0f])
    }


}

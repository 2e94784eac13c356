/*
 * Keeps a device's sign-off status as the enum constant's name in a text file under the app's
 * files directory, and makes entry decisions from it. The signatureStatus getter reads the whole
 * file and parses it by name. A missing file or unparsable content gives NO_STATUS.
 * setSignatureStatus overwrites the file with one name. map turns the two server flags into a
 * status; isOnlineCanEnter applies the same rule straight to those flags, while isOfflineCanEnter
 * uses the stored value.
 */
package com.zalnerex.launcher.user.signature

import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.user.signature.SignatureDataUtil.SignatureStatus.*
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class SignatureDataUtil {
    companion object {
        /**
         * Computed once, when the companion object is first used, so BaseApplication.mContext must
         * already be set by then.
         */
        val SIGNATURE_PATH =
            BaseApplication.mContext.filesDir.absolutePath + "/signature.ini"

        // 本地文件中的签收状态
        @JvmStatic
        val signatureStatus: SignatureStatus
            get() {
                val file = File(SIGNATURE_PATH)
                if (!file.exists()) {
                    return NO_STATUS
                }
                val reader = FileReader(file)
                val result = reader.readText()
                LogUtils.d("Log[Lc] ", "读取签收状态：$result")
                reader.close()
                val temp: SignatureStatus
                try {
                    // valueOf needs the exact constant name, so any extra character such as a
                    // trailing newline makes it throw and the getter returns NO_STATUS.
                    temp = SignatureStatus.valueOf(result)
                } catch (e: Exception) {
                    LogUtils.d("Log[Lc] ", "读取签收状态失败")
                    return NO_STATUS
                }
                return temp
            }

        // 更新签收状态
        @JvmStatic
        fun setSignatureStatus(status: SignatureStatus) {
            val file = File(SIGNATURE_PATH)
            if (!file.exists()) {
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                file.createNewFile()
            }
            // append is false, so the file is truncated and holds only the latest name, which is
            // what the getter's valueOf parse depends on.
            val fileWriter = FileWriter(file, false)
            fileWriter.write(status.name)
            fileWriter.close()
            LogUtils.d("Log[Lc] ", "写签收状态成功，状态是：" + status.name)
        }

        // 本地签收是否完成
        @JvmStatic
        val isLocalSignatureFinished: Boolean
            get() {
                // Every access reads the file again; nothing is cached.
                val status = signatureStatus
                return FINISH_SIGNATURE == status
            }

        @JvmStatic
        val isOfflineCanEnter: Boolean
            get() {
                val status = signatureStatus
                return when (status) {
                    // Only NEEDLESS_SIGNATURE and FINISH_SIGNATURE allow entry, so an unknown or
                    // pending status keeps the device locked.
                    NO_STATUS, NOT_SIGNATURE -> false
                    else -> true
                }
            }

        /**
         * 映射签收状态
         * @param deviceStatus 0=未签收，1=完成签收
         * @param signInStatus 0=无需签收，1=需签收
         */
        @JvmStatic
        fun map(deviceStatus: Int, signInStatus: Int): SignatureStatus {
            // deviceStatus 1 wins whatever signInStatus is, so (1, 1) gives FINISH_SIGNATURE; any
            // pair not matched below, such as (2, 0), gives NO_STATUS.
            if (deviceStatus == 1) {
                return FINISH_SIGNATURE
            }
            if (deviceStatus == 0 && signInStatus == 0) {
                return NEEDLESS_SIGNATURE
            }
            if (deviceStatus == 0 && signInStatus == 1) {
                return NOT_SIGNATURE
            }
            return NO_STATUS
        }

        @JvmStatic
        fun isOnlineCanEnter(deviceStatus: Int, signInStatus: Int): Boolean {
            // True exactly when map would give FINISH_SIGNATURE or NEEDLESS_SIGNATURE; for example
            // (0, 1) gives false.
            if (deviceStatus == 1) {
                return true
            }
            return if (deviceStatus == 0 && signInStatus == 0) {
                true
            } else false
        }
    }

    /**
     * code is not kept as a property, so only the constant's name is written to and read from the
     * file.
     */
    enum class SignatureStatus(code: Int) {
        NO_STATUS(1),          // 没有得到数据
        NOT_SIGNATURE(2),      // 需要签收,机器锁住
        NEEDLESS_SIGNATURE(3), // 不需要签收，不锁机器
        FINISH_SIGNATURE(4)    // 签收完成，不锁机器
    }
}

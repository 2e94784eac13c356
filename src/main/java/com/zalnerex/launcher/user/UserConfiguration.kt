/*
 * Keeps user login settings. The remember-password choice lives in launcher shared preferences.
 * The code-login and first-use flags live in KeepConfig, and first use is also tracked by a marker
 * file. markUsed writes both markers, and isCodeLoginEnable consults isFirstUse.
 */
package com.zalnerex.launcher.user

import android.text.TextUtils
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.util.LauncherSPUtil
import com.zaze.utils.EncryptionUtil
import com.zaze.utils.FileUtil
import kotlin.jvm.JvmStatic

/**
 * 用户相关设置
 */
object UserConfiguration {

    private var CODE_LOGIN_ENABLE = "code_login_enable"
    private var IS_USED = "is_used"

    /**
     * The marker file name is the MD5 of "is_used", computed once when the object is initialised.
     */
    private val IS_USED_FILE = FilePath.KEEP_DIR + "/" + EncryptionUtil.getMD5(
        IS_USED
    )

    /**
     * 是否记住密码
     */
    @JvmStatic
    fun getRememberPasswordStatus(): Boolean {
        val contains = LauncherSPUtil.getSharedPreferences()
            .contains("remember_password_status")
        // Without a stored choice, remembering is on whenever the session holds an account name.
        return if (contains) {
            LauncherSPUtil.get("remember_password_status", false) as Boolean
        } else {
            !TextUtils.isEmpty(SessionData.getAccountName())
        }
    }

    /**
     * 是否记住密码
     *
     * @param remember true 记住密码
     */
    @JvmStatic
    fun setRememberPasswordStatus(remember: Boolean?) {
        LauncherSPUtil.put("remember_password_status", remember)
    }

    /**
     * 获取当前登录页面状态
     */
    fun isCodeLoginEnable(): Boolean {
        // Boolean.valueOf gives true only for "true" in any case, and false for a missing
        // property. Failing that, code login is on when no account name is saved and this is first
        // use.
        return java.lang.Boolean.valueOf(KeepConfig.getInstance().getProperty(CODE_LOGIN_ENABLE))
                || TextUtils.isEmpty(SessionData.getAccountName()) && isFirstUse()
    }


    /**
     * 标记当前登录状态
     */
    fun markCodeLogin(enable: Boolean) {
        KeepConfig.getInstance().setProperty(CODE_LOGIN_ENABLE, enable.toString())
    }

    /**
     * 判断是否第一次使用
     */
    fun isFirstUse(): Boolean {
        // First use requires both markers to be absent, so either the file or the property alone
        // ends it.
        return !FileUtil.exists(IS_USED_FILE) &&
                !java.lang.Boolean.valueOf(KeepConfig.getInstance().getProperty(IS_USED))
    }

    /**
     * 标记不是第一次使用
     */
    fun markUsed() {
        FileUtil.createFileNotExists(IS_USED_FILE)
        if (!java.lang.Boolean.valueOf(
                KeepConfig.getInstance().getProperty(IS_USED)
            )
        ) {
            KeepConfig.getInstance().setProperty(IS_USED, "true")
        }
    }

    fun clearAll() {
        KeepConfig.clearAll()
    }
}

/*
 * Login helpers. logout hands its flags to the home route, and afterLogin copies an Account into a
 * CPVDUser, publishes it and refreshes app-lock and SDK permissions. The check methods show an
 * error toast and return false at the first rule that fails. None of them keep any state.
 */
package com.zalnerex.launcher.user

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.xh.xhcore.common.data.XmData
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.UrlCache
import com.zalnerex.launcher.common.config.Configuration
import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.sdk.SystemSDK
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.ProviderUtil
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.provider.core.dto.CPVDUser
import kotlin.jvm.JvmStatic

object LoginUtil {
    @JvmStatic
    fun logout(context: Context, password: String = "", reqLogout: Boolean = false) {
        // Logging out is handed to navigation: the /app/home route receives the password, the
        // reqLogout flag and logout=true as Bundle extras.
        ZRouter.build("/app/home").apply {
            this.setExtras(Bundle().apply {
                this.putString("password", password)
                this.putBoolean("reqLogout", reqLogout)
                this.putBoolean("logout", true)
            })
        }.navigate(context)
    }

    @JvmStatic
    fun afterLogin(account: Account) {
        val user = CPVDUser()
        user.userId = account.userId
        user.username = account.userName
        user.accessToken = account.accessToken
        user.userType = account.userType
        user.phone = account.phone
        user.schoolId = account.schoolId
        user.schoolName = account.schoolName
        user.groupId = account.groupId
        user.host = account.host
        user.ip1 = account.ip1
        user.ip2 = account.ip2
        user.ip2 = account.ip2
        user.ip3 = account.ip3
        user.accountName = account.accountName
        user.password = account.password
        user.classIds = account.classIds
        user.avatarPath = account.avatarPath
        user.avatarMd5 = account.avatarMd5
        user.roles = account.roles
        // The device number comes from the running application, not from the account.
        user.deviceNum = BaseApplication.getInstance().deviceId_2
        // When the account carries null or empty roles, they are derived from its user type
        // through UserType.role.
        if (TextUtils.isEmpty(user.roles)) {
            user.roles = UserType.role(account.userType)
        }
        // Environment and micro-service settings are read from the current Configuration and
        // UrlCache, so the stored user records the server setup as it was at login.
        user.environment = Configuration.environmentMode
        user.microService = Configuration.microService
        user.microServerArray = Configuration.microServerArray
        user.microRestfulArray = UrlCache.getMicroServerArray()
        user.loginStatus = 1
        // The user is set in XmData before it is saved through ProviderUtil. The app-lock and
        // permission refresh run only after both.
        XmData.setUser(user)
        ProviderUtil.saveUser(user)
        // 切换账号重置应用锁信息
        AppLockUtil.refreshUserApplockInfo()
        // The device lockdown of the vendor SDK follows each login.
        SystemSDK.getInstance().initPermission()
    }

    @JvmStatic
    fun checkLoginFormat(accountName: String?, password: String?): Boolean {
        val isAccountNameEmpty: Boolean = XHStringUtil.isEmpty(accountName)
        val isPasswordEmpty: Boolean = XHStringUtil.isEmpty(password)

        // Both fields are checked together first, so an empty account with an empty password shows
        // the single user_login_non_null message rather than only the account error.
        if (isAccountNameEmpty && isPasswordEmpty) {
            CustomToast.showErrorToast(R.string.user_login_non_null)
            return false
        }

        if (isAccountNameEmpty) {
            CustomToast.showErrorToast(R.string.user_account_non_null)
            return false
        }

        if (isPasswordEmpty) {
            CustomToast.showErrorToast(R.string.user_pwd_non_null)
            return false
        }
        return true
    }

    @JvmStatic
    fun checkPassword(password: String, confirmPassword: String): Boolean {
        // The two strings are compared by content. On a mismatch an error toast is shown and false
        // is returned.
        if (!TextUtils.equals(password, confirmPassword)) {
            CustomToast.showErrorToast("密码输入不一致")
            return false
        }
        return true
    }

    @JvmStatic
    fun checkPwdFormat(pwd: String): Boolean {
        if (TextUtils.isEmpty(pwd)) {
            CustomToast.showErrorToast("密码不能为空")
            return false
        }
        return when {
            // Length is counted in chars and both 6 and 18 are allowed: "12345" fails here, while
            // "123456" goes on to the space check.
            pwd.length < 6 || pwd.length > 18 -> {
                CustomToast.showErrorToast("密码长度应为6-18位")
                false
            }
            // Only the first and last characters are tested, so " abc123" fails but an inner
            // space, as in "ab cd12", is accepted.
            pwd.startsWith(" ") || pwd.endsWith(" ") -> {
                CustomToast.showErrorToast("密码首尾不能包含空格!")
                false
            }
            else -> true
        }
    }
}

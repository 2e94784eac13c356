/*
 * Declares account access in two parts. The remote part logs in with an account and password, and
 * logs out by user id; each returns an Rx Observable of LResponse. The local part stores and reads
 * back the most recent account name, password and account.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.http.LResponse
import io.reactivex.Observable

interface AccountDataSource {
    interface Remote {

        fun userLogin(account: String, password: String): Observable<LResponse>

        fun userLogout(userId: Long): Observable<LResponse>
    }

    /**
     * Each getter here is paired with a saver, and every value may be null. The account is saved
     * as a String but read back as an Account.
     */
    interface Local {

        // 最近使用的account名称
        fun getLatelyAccountName(): String?

        // 保存最近使用账号名称
        fun saveLatelyAccountName(accountName: String?)

        // 最近使用的account密码
        fun getLatelyPassword(): String?

        // 保存最近使用账号密码
        fun saveLatelyPassword(password: String?)

        // 最近登录的账号信息
        fun getLatelyAccount(): Account?

        // 保存最新的账号信息
        fun saveLatelyAccount(account: String?)

    }

}

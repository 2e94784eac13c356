/*
 * Account contract resolved through ModelFactory: login returns an Observable of the Account, and
 * logout returns an Observable of the raw LResponse, alongside the inherited local account source.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.source.AccountDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.router.anno.Model
import io.reactivex.Observable

@Model(path = "/user/data/AccountModelImpl")
interface AccountModel : AccountDataSource.Local {

    fun userLogin(accountName: String, password: String): Observable<Account>

    fun userLogout(userId: Long): Observable<LResponse>
}

/*
 * Implements AccountModel by handing the saved account name, password and account JSON to a local
 * data source, and the login and logout requests to a remote one. userLogin maps the remote
 * response. On success it parses an Account, refuses it when login is barred, and fills in the
 * entered credentials. It then runs post-login hooks, saves everything locally, updates
 * configuration flags, syncs the system clock to the server and clears the user cache before
 * emitting the account. Every failure path throws ResponseException inside map, so it reaches
 * subscribers as an error.
 */
package com.zalnerex.launcher.user.data

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.CacheManager
import com.zalnerex.launcher.common.cache.UrlCache
import com.zalnerex.launcher.common.constants.error.ErrorCode
import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.data.source.AccountDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.AccountModel
import com.zalnerex.launcher.common.process.compat.BaseProcessorCompat
import com.zalnerex.launcher.common.util.ProviderUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.UserConfiguration
import com.zaze.utils.JsonUtil
import com.zaze.utils.date.ZDateUtil

import io.reactivex.Observable

import kotlin.math.abs

class AccountModelImpl : AccountModel {

    /**
     * Saved credentials and the last account are read and written through localDataSource, and
     * login and logout go through remoteDataSource; both are created with each model instance.
     */
    private val localDataSource: AccountDataSource.Local = AccountLocalDataSource()
    private val remoteDataSource: AccountDataSource.Remote = AccountRemoteDataSource()

    override fun saveLatelyAccountName(accountName: String?) {
        localDataSource.saveLatelyAccountName(accountName)
    }

    override fun getLatelyAccountName(): String? {
        return localDataSource.getLatelyAccountName()
    }

    override fun saveLatelyPassword(password: String?) {
        localDataSource.saveLatelyPassword(password)
    }

    override fun getLatelyPassword(): String? {
        return localDataSource.getLatelyPassword()
    }

    override fun saveLatelyAccount(json: String?) {
        localDataSource.saveLatelyAccount(json)
    }

    override fun getLatelyAccount(): Account? {
        return localDataSource.getLatelyAccount()
    }

    override fun userLogin(accountName: String, password: String): Observable<Account> {
        return remoteDataSource.userLogin(accountName, password).map { response ->
            if (response.isSuccessful) {
                val account = JsonUtil.parseJson(response.responseBody, Account::class.java)
                if (account != null) {
                    // accountLogin is nullable, so only an explicit false blocks login; null or
                    // true lets login continue, and the blocked case is logged with its remind
                    // content appended.
                    if (account.accountLogin == false) {
                        val retValue = "催缴禁止登录" + account.accountExpireRemindContent
                        XHLog.i(TAG, retValue)
                        // The successful response is reused as the error: its code becomes 1234590
                        // and its body the remind content, or an empty string when that is null,
                        // so the subscriber receives that text.
                        response.code = 1234590
                        response.responseBody = account.accountExpireRemindContent ?: ""
                        throw ResponseException(response)
                    }
                    // The entered credentials and loginStatus 1 are written into the parsed
                    // account before it is passed to LoginUtil.afterLogin and serialized for
                    // saveLatelyAccount.
                    account.accountName = accountName
                    account.password = password
                    account.loginStatus = 1
                    LoginUtil.afterLogin(account)
                    // 恢复session请求
                    ProviderUtil.reSetSessionSuccess()
                    // 保存本地信息
                    saveLatelyAccountName(accountName)
                    saveLatelyPassword(password)
                    saveLatelyAccount(JsonUtil.objToJson(account))
                    UrlCache.checkLauncherUrlChange()
                    UserConfiguration.markCodeLogin(account.isCodeLoginEnabled)
                    UserConfiguration.markUsed()
                    // 检测时间
                    val timestampDTO = account.timestampDTO
                    if (timestampDTO != null) {
                        val date = ZDateUtil.stringToDate(timestampDTO.dateTime, "yyyy-MM-dd HH:mm:ss")
                        val loginTime = System.currentTimeMillis()
                        // The check works in both directions with a one-minute tolerance: a server
                        // time 90 s ahead gives 90000 > 60000 and the system clock is set, while
                        // 30 s apart is only logged. A null timestampDTO skips the check entirely.
                        if (abs(loginTime - date.time) > 1000 * 60) {
                            if (BaseProcessorCompat.getInstance().setSystemTime(date)) {
                                XHLog.i(TAG, "同步时间成功")
                            } else {
                                XHLog.i(TAG, "同步时间失败")
                            }
                        } else {
                            XHLog.i(TAG, "当前时间和服务器时间匹配, 不处理")
                        }
                    }
                    // 去登录成功, 去清除缓存
                    CacheManager.clearUserCache()
                    account
                } else {
                    // A null parse result is reported as ERROR_PARSER_JSON, overwriting the
                    // response's code and body before the failure is recorded and thrown.
                    response.code = ErrorCode.ERROR_PARSER_JSON.code
                    response.responseBody = ErrorCode.ERROR_PARSER_JSON.msg

                    BuryDetail.loginOnlineFailReason(response.responseBody)

                    throw ResponseException(response)
                }
            } else {
                BuryDetail.loginOnlineFailReason(response.responseBody)
                // Non-successful responses pass their code to UrlCache.nextHttpUrl before being
                // thrown unchanged.
                UrlCache.nextHttpUrl(response.code)
                throw ResponseException(response)
            }
        }
    }

    /**
     * The response is returned unmapped: unlike userLogin, success is not checked here.
     */
    override fun userLogout(userId: Long): Observable<LResponse> {
        return remoteDataSource.userLogout(userId)
    }

    companion object {
        private const val TAG = "Http[Lc] "
    }
}

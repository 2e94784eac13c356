/*
 * Holds the login screen's state and runs online and offline login. Online login checks the format
 * and the network, then chains the account login with a sign-for state request. The answer becomes
 * a route pair of path and parts status, and the activity navigates once loginRoute is set.
 * Offline login admits only the last stored account, checked against the stored name and password
 * and the local sign-for state. Actions the activity must carry out, such as wifi panels and the
 * offline prompt, go out through LiveData fields.
 */
package com.zalnerex.launcher.user.login

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.http.ResponseException
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.LauncherUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.LoginUtil
import com.zalnerex.launcher.user.R
import com.zalnerex.launcher.user.UserConfiguration
import com.zalnerex.launcher.user.signature.SignatureDataUtil
import com.zalnerex.launcher.user.signature.SignatureViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class LoginViewModel(application: Application) : AbsAndroidViewModel(application) {
    companion object {
        /**
         * Codes for wifiAction; the activity's observer matches on these three values.
         */
        const val OPEN_WIFI = 1
        const val AUTHENTICATION_NETWORK = 2
        const val NET_CHECK = 3
        /**
         * A refused login with this code is shown in a dialog through arrearsMessage instead of
         * through errorMessage.
         */
        const val ARREARS_CODE = 1234590
    }

    val wifiBtnRes = MutableLiveData<Drawable>()
    val rememberPasswordStatus = MutableLiveData<Boolean>()
    val isWifiSelected = MutableLiveData<Boolean>()

    // wifi panel action for the activity (needs an Activity)
    val wifiAction = MutableLiveData<Int>()
    // refused with the arrears code: the server's text shown in a dialog
    val arrearsMessage = MutableLiveData<String>()
    // no network: the activity offers the offline login
    val offlineDialog = MutableLiveData<Boolean>()
    // route after login (/app/home or /user/signature) with the parts status
    val loginRoute = MutableLiveData<Pair<String, Int>>()

    private val accountModel = ModelFactory.accountModel

    /**
     * Resets the wifi button to unselected and loads the remember flag from UserConfiguration. The
     * activity calls this before reading the lately values.
     */
    fun start() {
        set(isWifiSelected, false)
        set(wifiBtnRes, ContextCompat.getDrawable(getApplication(), R.drawable.circle_btn_mor))
        set(rememberPasswordStatus, UserConfiguration.getRememberPasswordStatus())
    }

    /**
     * Null unless remembering is on, so no stored account is filled in when the user has turned it
     * off.
     */
    fun latelyAccountName(): String? = if (rememberPasswordStatus.get() == true) accountModel.getLatelyAccountName() else null

    fun latelyPassword(): String? = if (rememberPasswordStatus.get() == true) accountModel.getLatelyPassword() else null

    fun selectWifi() {
        // A null selection counts as unselected, so the first toggle selects and shows
        // circle_btn_sel.
        val selected = isWifiSelected.get() != true
        set(isWifiSelected, selected)
        set(wifiBtnRes, ContextCompat.getDrawable(getApplication(),
                if (selected) R.drawable.circle_btn_sel else R.drawable.circle_btn_mor))
    }

    fun openWifi() {
        BuryDetail.onClick(BuryDetail.CONNECT_NET)
        set(wifiAction, OPEN_WIFI)
    }

    fun authenticationNetwork() {
        set(wifiAction, AUTHENTICATION_NETWORK)
    }

    fun startNetCheck() {
        BuryDetail.onClick(BuryDetail.INSPECT_NET)
        set(wifiAction, NET_CHECK)
    }

    fun changeRememberPwdStatus() {
        // Persisted before the LiveData update, so the stored flag and the screen agree.
        val remember = rememberPasswordStatus.get() != true
        UserConfiguration.setRememberPasswordStatus(remember)
        set(rememberPasswordStatus, remember)
    }

    /**
     * Gives 1 or 0 for the login logging calls below.
     */
    private fun rememberFlag() = if (rememberPasswordStatus.get() == true) 1 else 0

    private fun isOnline(): Boolean {
        // Refreshes the cached network type before reading it, so the check reflects the current
        // network.
        SessionData.setWifiType(LauncherUtil.getNetType(getApplication()))
        val wifiType = SessionData.getWifiType()
        // Both NULL and WIFI_N count as offline.
        return wifiType != WifiEvent.WifiType.NULL && wifiType != WifiEvent.WifiType.WIFI_N
    }

    fun login(accountName: String, password: String) {
        // Returns without any request when the format check fails.
        if (!LoginUtil.checkLoginFormat(accountName, password)) {
            return
        }
        if (!isOnline()) {
            // With no network, no request is made and the activity is asked to offer the offline
            // login.
            BuryDetail.onClick(BuryDetail.OFFLINE_DIALOG)
            set(offlineDialog, true)
            return
        }
        showProgress("正在登录...")
        accountModel.userLogin(accountName, password)
                .flatMap {
                    // Runs only after userLogin emits. A failure of this request, or of the
                    // parsing in signatureRoute, is replaced by the local route, so the sign-for
                    // step never fails the login.
                    ModelFactory.signatureModel.reqSignatureState()
                            .map { signatureRoute(it) }
                            .onErrorReturn { localSignatureRoute() }
                }
                .subscribeOn(ThreadPlugins.requestScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { hideProgress() }
                .subscribe(object : MyObserver<Pair<String, Int>>(compositeDisposable) {
                    override fun onNext(t: Pair<String, Int>) {
                        // Logged as a successful online login, together with the remember flag.
                        BuryDetail.loginOnline(rememberFlag(), 1)
                        set(loginRoute, t)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        BuryDetail.loginOnline(rememberFlag(), 0)
                        if (e is ResponseException) {
                            // A ResponseException carrying ARREARS_CODE sets arrearsMessage. Any
                            // other code puts the server's body into errorMessage, and a
                            // non-response error shows its message after a fixed prefix.
                            if (e.response.code == ARREARS_CODE) {
                                set(arrearsMessage, e.response.responseBody)
                            } else {
                                BuryDetail.onClick(BuryDetail.ONLINE_ACCOUNT_ERROR)
                                set(errorMessage, e.response.responseBody)
                            }
                        } else {
                            set(errorMessage, "登录失败: ${e.message}")
                        }
                    }
                })
    }

    /**
     * 离线登录: only the last account that logged in here, with its password, on a device whose
     * local sign-for state lets it in.
     */
    fun offlineLogin(accountName: String, password: String) {
        val account = accountModel.getLatelyAccount()
        // Offline entry needs a stored account and a local sign-for state that allows it.
        if (account == null || !SignatureDataUtil.isOfflineCanEnter) {
            BuryDetail.onClick(BuryDetail.NOT_ALLOW_OFFLINE_LOGIN)
            BuryDetail.loginOffline(rememberFlag(), 0)
            set(errorMessage, "当前设备不允许离线登录，请连接网络")
            return
        }
        // The name matches ignoring case, but the password must match exactly.
        if (!accountName.equals(accountModel.getLatelyAccountName() ?: "", true)
                || password != accountModel.getLatelyPassword()) {
            BuryDetail.onClick(BuryDetail.OFFLINE_ACCOUNT_ERROR)
            BuryDetail.loginOffline(rememberFlag(), 0)
            set(errorMessage, "账号或密码错误")
            return
        }
        // The typed name replaces the stored one, so its case follows what the user typed.
        account.accountName = accountName
        account.password = password
        LoginUtil.afterLogin(account)
        BuryDetail.loginOffline(rememberFlag(), 1)
        set(loginRoute, Pair("/app/home", SignatureViewModel.PARTS_STATUS_OFF))
    }

    /**
     * getSignInStatus answers {deviceStatus, signInStatus}: the mapped state is kept locally.
     */
    private fun signatureRoute(response: LResponse): Pair<String, Int> {
        // A failed response falls back to the locally stored sign-for state.
        if (!response.isSuccessful) {
            return localSignatureRoute()
        }
        // JSONObject throws on a body that is not JSON. Because this runs inside the map,
        // onErrorReturn turns that error into the local route.
        val json = JSONObject(response.responseBody)
        // A missing field reads as -1.
        val deviceStatus = json.optInt("deviceStatus", -1)
        val signInStatus = json.optInt("signInStatus", -1)
        // The mapped state is saved before deciding, so a later localSignatureRoute reads it.
        SignatureDataUtil.setSignatureStatus(SignatureDataUtil.map(deviceStatus, signInStatus))
        return if (SignatureDataUtil.isOnlineCanEnter(deviceStatus, signInStatus)) {
            Pair("/app/home", SignatureViewModel.PARTS_STATUS_OFF)
        } else {
            // When entry is refused, the signature screen opens with the server's partsStatus, or
            // PARTS_STATUS_OFF if the field is absent.
            Pair("/user/signature", json.optInt("partsStatus", SignatureViewModel.PARTS_STATUS_OFF))
        }
    }

    private fun localSignatureRoute(): Pair<String, Int> {
        // Only NOT_SIGNATURE sends the user to signing, and every other stored state opens home.
        return if (SignatureDataUtil.signatureStatus == SignatureDataUtil.SignatureStatus.NOT_SIGNATURE) {
            Pair("/user/signature", SignatureViewModel.PARTS_STATUS_OFF)
        } else {
            Pair("/app/home", SignatureViewModel.PARTS_STATUS_OFF)
        }
    }
}

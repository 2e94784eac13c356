/*
 * Holds the home top bar's state as observable fields for the layout: loadUserInfo copies name,
 * school, roles and the debug flag from SessionData, and updateNetStatus turns a network type into
 * the icon drawable published through netStatusRes.
 */
package com.zalnerex.launcher.home

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.zalnerex.launcher.R
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.UserType
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.util.ext.set

/**
 * The home screen's top bar: user, school, roles, network icon and the debug switch.
 */
class HomeViewModel(application: Application) : AbsAndroidViewModel(application) {

    val userName = ObservableField<String>()
    val schoolName = ObservableField<String>()
    val userRoles = ObservableField<String>()
    val netStatusRes = MutableLiveData<Drawable>()
    private val debugMode = ObservableBoolean(Permission.isDebugMode())

    fun isDebugMode(): ObservableBoolean = debugMode

    fun loadUserInfo() {
        userName.set(SessionData.getUsername())
        schoolName.set(SessionData.getSchoolName())
        // Takes the roles from the freshly reloaded account; only when they are null does the
        // label fall back to the role text for the stored user type.
        userRoles.set(SessionData.reloadAccountInfo().roles ?: UserType.role(SessionData.getUserType()))
        // Re-reads the flag, which the field otherwise only took at construction.
        debugMode.set(Permission.isDebugMode())
    }

    /**
     * Null reads the last known network type.
     */
    fun updateNetStatus(event: WifiEvent?) {
        // WIFI and MOBILE each get their own icon; any other type, including a null from the
        // session, shows offline.
        val res = when (event?.netType ?: SessionData.getWifiType()) {
            WifiEvent.WifiType.WIFI -> R.drawable.home_net_wifi
            WifiEvent.WifiType.MOBILE -> R.drawable.home_net_mobile
            else -> R.drawable.home_net_offline
        }
        netStatusRes.set(ContextCompat.getDrawable(getApplication<Application>(), res))
    }
}

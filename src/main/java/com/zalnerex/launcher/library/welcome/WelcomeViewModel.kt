/*
 * Runs startup chores on a background thread and then signals the UI through a LiveData; it also
 * decides whether the stored session allows skipping the login screen. The activity observes
 * preWorkFinished and then calls welcome(). When the signal arrives, it asks canFastLogin() which
 * screen to open next.
 */
package com.zalnerex.launcher.library.welcome

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.event.WifiEvent
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.signature.SignatureDataUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.common.data.BaseLocalDataSource
import com.zalnerex.launcher.common.util.CheckDataUtil
import com.zalnerex.launcher.common.util.firewall.FirewallUtil

class WelcomeViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Carries no payload; only the emission matters, and it fires once when the startup chain
     * ends.
     */
    val preWorkFinished = MutableLiveData<Void>()

    fun welcome() {
        XHLog.i("Debug[Lc] ", "Welcome to 智通云")
        // The four steps run in order on the IO scheduler, and the emitted item only triggers the
        // chain. doFinally fires after completion, error or disposal, so a failing step still
        // sends the finish signal and the screen still moves on.
        Observable.create<String> {
            BaseLocalDataSource.preInitDb()
            CheckDataUtil.clearDeprecatedData()
            FirewallUtil.initRules()
            AppStorageCache.checkOldFile()
            it.onNext("")
            it.onComplete()
        }.subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { preWorkFinished.set() }
                .subscribe(MyObserver(compositeDisposable))
    }

    /**
     * 是否可以实现快速登录
     */
    fun canFastLogin(): Boolean {
        // All three checks must pass: a logged-in session, a signature status other than
        // NOT_SIGNATURE, and WIFI as the current network type. If any check fails, the caller
        // routes to login.
        return SessionData.isLogin()
                && SignatureDataUtil.signatureStatus != SignatureDataUtil.SignatureStatus.NOT_SIGNATURE
                && SessionData.getWifiType() == WifiEvent.WifiType.WIFI
    }

}

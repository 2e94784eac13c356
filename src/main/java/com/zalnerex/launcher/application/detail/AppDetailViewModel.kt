/*
 * Loads and clears one app's detail and storage data on the IO scheduler, publishing results
 * through LiveData that the detail screen observes. loadDetail fills appShortcutData, the two
 * space texts and the hasClearData flag; clearData reads the shortcut from appShortcutData, so it
 * depends on a prior load. Clearing loads the clean config for the package, clears the app data
 * with it, calls clearSpace on the cached storage record, saves it, refreshes the texts and posts
 * a StorageEvent. Subscriptions are added to compositeDisposable.
 */
package com.zalnerex.launcher.application.detail

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.storage.StorageEvent
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.FormatUtil
import com.zalnerex.launcher.common.util.app.AppShortcut
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

class AppDetailViewModel(application: Application) : AbsAndroidViewModel(application) {
    val isClearing = MutableLiveData<Boolean>()
    val usedSpace = MutableLiveData<String>()
    val enableClearSpace = MutableLiveData<String>()
    val appShortcutData = MutableLiveData<AppShortcut>()
    /**
     * Set true when a load finds more than zero clearable bytes; reset after each clear attempt,
     * so clearing stays disabled until the next load sets it again.
     */
    private var hasClearData = false
    fun enableClear(): Boolean {
        // Example: not clearing, not loading and hasClearData true gives true; a null isClearing
        // counts as not clearing.
        return get(isClearing) != true && !isLoading && hasClearData
    }

    fun clearData() {
        // Ignores a second request while a clear is running.
        if(get(isClearing)==true) return
        set(isClearing, true)
        val shortcut = get(appShortcutData)
        if (null != shortcut) {
            // Loading the config inside the callable puts it on the IO scheduler instead of the
            // caller's thread.
            Observable.fromCallable { ClearConfigLoader.loadAndCopyConfig(shortcut.packageName) }
                    .subscribeOn(ThreadPlugins.ioScheduler())
                    .map { fileSet ->
                        return@map AppStorageCache.getAppStorage(shortcut.packageName)?.also {
                            // These steps run only when the cache holds a storage record for the
                            // package; otherwise the map yields null.
                            ApplicationManager.clearAppData(it.packageName, fileSet)
                            it.clearSpace()
                            AppStorageCache.saveAppStorage(it)
                            // Refreshing from the updated record lets the screen show the new
                            // sizes after clearing.
                            updateSpaceDesc(it)
                            // Lets other EventBus subscribers know the storage figures changed.
                            EventBus.getDefault().post(StorageEvent())
                        }
                    }
                    .doFinally {
                        // Runs on completion and on error alike, ending the clearing state.
                        hasClearData = false
                        set(isClearing, false)
                    }
                    .subscribe(MyObserver(compositeDisposable))
        }

    }

    fun loadDetail(packageName: String) {
        XHLog.i("Debug[Lc] ", "-------- 开始加载应用信息:")
        set(dataLoading, true)
        Observable.fromCallable {
            // An unknown package still gets a shortcut carrying only its package name, so later
            // steps have a key.
            val appShortcut: AppShortcut = ApplicationManager.getAppShortcut(packageName) ?: AppShortcut().apply {
                this.packageName = packageName
            }
            appShortcut
        }.subscribeOn(ThreadPlugins.ioScheduler())
                .map {
                    // A missing name is filled from the app model's info for the same package.
                    if (TextUtils.isEmpty(it.name))
                        it.initByAppInfo(ModelFactory.appModel.getAppInfo(packageName))
                    set(appShortcutData, it)
                }
                .map {
                    val appStorage = AppStorageCache.getAppStorage(packageName)
                    updateSpaceDesc(appStorage)
                    // A missing record counts as 0, so a null record or 0 clearable bytes leaves
                    // the flag false.
                    if ((appStorage?.enableCleanSpace ?: 0L) > 0L) {
                        hasClearData = true
                    }
                }
                .doFinally { set(dataLoading, false) }
                .subscribe(MyObserver(compositeDisposable))
    }

    /**
     * A null record shows both sizes as zero, formatted by FormatUtil.
     */
    private fun updateSpaceDesc(appStorage: AppStorage?) {
        set(usedSpace, FormatUtil.toByteUnit(appStorage?.usedSpace ?: 0))
        set(enableClearSpace, FormatUtil.toByteUnit(appStorage?.enableCleanSpace ?: 0))
    }
}

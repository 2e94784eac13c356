/*
 * Drives the app storage screen: it loads device storage totals and cached per-app storage figures
 * on background threads and publishes them to the screen through LiveData fields. It can also
 * clear every listed app's data after the user confirms a dialog. loadStorageDetail fills
 * appStorageListData and hasClearData. clearAllData later walks that same list and resets
 * hasClearData, so clearing only acts on what the last load produced.
 */
package com.zalnerex.launcher.application.storage

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.graphics.Color

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.application.util.AppStorageCache
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.application.util.StorageLoader
import com.zalnerex.launcher.application.util.StorageStats
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.AppStorage
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.CheckDataUtil
import com.zalnerex.launcher.common.util.DialogUtil
import com.zalnerex.launcher.common.util.FormatUtil
import com.zalnerex.launcher.common.util.app.ApplicationManager
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.common.widget.dialog.CustomDialog

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class AppStorageViewModel(application: Application) : AbsAndroidViewModel(application) {

  /**
   * True while a clear-all run is in progress; it blocks re-entry into clearAllData and turns off
   * enableClear.
   */
  val isClearing = MutableLiveData<Boolean>()
  val progressColor = MutableLiveData<Int>()
  private var storageStats = StorageStats()
  val spaceUsedMessage = MutableLiveData<String>()
  val spaceUsedPercent = MutableLiveData<Int>()
  val appStorageListData = MutableLiveData<List<AppStorage>>()
  val needScan = MutableLiveData<Boolean>()
  /**
   * Works as a one-shot event: it is set with no value to tell the screen that the card is full
   * and nothing is left to clear.
   */
  val showNoMoreClearDataError = MutableLiveData<Void>()

  /**
   * Reset at the start of each load and after clearing; set during a load when any installed app
   * reports clearable space above zero.
   */
  var hasClearData = false

  /// 是否显示清空所有有数据的应用按钮?
  fun enableClear(): Boolean{

    return isClearing.get() != true && !isLoading() && hasClearData
  }


  fun clearAllData() {
    // Returns early so a second confirmation dialog cannot open while a clear is still running.
    if (isClearing.get() == true){
      return
    }
    tipDialog.set(CustomDialog.Builder()
        .message("是否确定清理所有应用的可清理数据?")
        .negative("取消")
        .positive("清理")
        .callback(object : DialogUtil.BaseCallBack() {
          override fun onPositive() {
            // Set before the background work starts so the clear button is disabled at once.
            isClearing.set(true)
            Observable.fromCallable {
              HashSet<String>()
            }
                .subscribeOn(Schedulers.newThread())
                .map {
                  // Uses the list from the last load; if no load has finished it is null, nothing
                  // is cleared and null is published again.
                  val appStorageList = appStorageListData.get()
                  appStorageList?.apply {
                    for (item in appStorageList) {
                      ApplicationManager.clearAppData(item.packageName, ClearConfigLoader.loadAndCopyConfig(item.packageName))
                      // clearSpace changes the item in place, and the cache is saved so later
                      // loads show the cleared size.
                      AppStorageCache.saveAppStorage(item.apply { clearSpace() })
                    }
                  }
                  // Publishes the same list again so observers redraw the reduced sizes.
                  appStorageListData.set(appStorageList)
                }
                .doFinally {
                  // doFinally runs on success and on error, so the clearing flag is always
                  // released.
                  hasClearData = false
                  isClearing.set(false)
                }
                .subscribe(MyObserver(compositeDisposable))
          }
        }))
  }
  fun loadStorageDetail() {

    dataLoading.set(true)
    hasClearData = false
    Observable.fromCallable {
      StorageLoader.loadStorageStats()
    }.subscribeOn(Schedulers.computation())
        .map {
          storageStats = it
          spaceUsedMessage.set("已使用" + FormatUtil.toByteUnit(storageStats.usedSpace) + "（共${FormatUtil.toByteUnit(storageStats.totalSpace, 0)}）")

          // Example: 48 GB used of 64 GB gives 4800/64 = 75, which falls in the middle colour
          // band.
          val usedPercent = (storageStats.usedSpace * 100f / storageStats.totalSpace).toInt()
          if (usedPercent < 50) {
            progressColor.set(Color.parseColor("#186498"))
          } else if (usedPercent < 80) {
            progressColor.set(Color.parseColor("#FFBA28"))
          } else {
            progressColor.set(Color.parseColor("#FF5E5E"))
          }
          spaceUsedPercent.set(usedPercent)

        }
        .map {
          //加载缓存的存储空间
          AppStorageCache.getAllAppStorage()
        }
        .map {
          // An empty cache means no full scan has run. Placeholder entries marked searching are
          // built from the app model, and needScan asks the screen to start a scan.
          if (it.isEmpty()) {
            XHLog.i("Debug[Lc] ", "此设备未执行过一次完整的数据扫描!!")
            needScan.set(true)
            val result = ArrayList<AppStorage>()

            val appList = ModelFactory.appModel.appList
            appList.forEach {
              result.add(AppStorage().apply {
                packageName = it.packageName
                appName = it.appName
                searching = true
              })
            }
            return@map result
          }
          needScan.set(false)
          it
        }
        .observeOn(Schedulers.computation())
        .map {
          //过滤已安装应用并按占用空间排序
          val applicationList = ArrayList<AppStorage>()
          for ((_, appStorage) in it.withIndex()) {
            // Apps that are no longer installed are dropped, and only installed apps can set
            // hasClearData.
            if (ApplicationManager.isAppInstalled(appStorage.packageName)) {
              if (appStorage.enableCleanSpace > 0) {
                hasClearData = true
              }
              applicationList.add(appStorage)
            }
          }
          // Largest used space is listed first.
          appStorageListData.set(applicationList.sortedByDescending { it.usedSpace })
        }
        //判断sd卡是否已满
        .map {
          // Raised only when cached data existed, nothing is clearable and the card reports full.
          if (needScan.get() == false && !hasClearData
              && CheckDataUtil.checkSdcardIsFull()) {
            showNoMoreClearDataError.set()
          }
        }
        .doFinally {
          // Runs on completion or error, so the loading state never stays on.
          dataLoading.set(false)
        }.subscribe(MyObserver(compositeDisposable))
  }

}

/*
 * Builds the font list shown to the user by comparing the latest font config with the fonts
 * present locally, and publishes it through fontsDataList. initFontList does the comparison from
 * whatever configs FontManager currently holds. reqFontConfig fetches a newer config from the
 * server, stores it in FontManager and then calls initFontList again, so one load can publish the
 * list twice.
 */
package com.zalnerex.launcher.library.usercenter.asset

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.font.FontDownloadManager
import com.zalnerex.launcher.common.util.font.FontManager
import com.zalnerex.launcher.common.util.font.FontStatus
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.provider.core.font.FontEntity
import io.reactivex.android.schedulers.AndroidSchedulers

class AssetViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Each publish carries the whole list, so observers get a full replacement rather than
     * changes.
     */
    val fontsDataList: MutableLiveData<List<FontInfo>> = MutableLiveData()

    fun initFontList() {
        val latestFontConfigs = FontManager.getLatestFontConfig()
        val localFontConfigs = FontManager.getCurrentFontConfig()
        val resultList = ArrayList<FontInfo>()
        for (fontEntity in latestFontConfigs) {
            // Status is chosen in this order: an equal local entry means finished, a queued
            // download means waiting, a local entry with the same fontCode but not equal means
            // update, and anything else needs a download. For example, a latest entry for code A
            // that differs from the local entry for code A fails the first two checks and becomes
            // an update row. Local fonts absent from the latest config get no row.
            if (localFontConfigs.contains(fontEntity)) {
                resultList.add(FontInfo(fontEntity, fontEntity, FontStatus.STATUS_FINISH))
            } else if (FontDownloadManager.isFontWaitDownload(fontEntity)) {
                resultList.add(FontInfo(fontEntity, null, FontStatus.STATUS_WAITTING_DOWNLOAD))
            } else {
                val replaceEntity = getFontConfigByCode(localFontConfigs, fontEntity.fontCode)
                if (replaceEntity != null) {
                    // The update row carries the latest entity alongside the local one.
                    resultList.add(FontInfo(fontEntity, replaceEntity, FontStatus.STATUS_UPDATE))
                } else {
                    resultList.add(FontInfo(fontEntity, null, FontStatus.STATUS_NEED_DOWNLOAD))
                }
            }
        }
        fontsDataList.set(resultList)
    }

    /**
     * Fetches the server's font list into the latest config (refreshFontConfig), then rebuilds the
     * list from it.
     */
    fun reqFontConfig() {
        ModelFactory.systemModel.reqFontConfig().subscribeOn(ThreadPlugins.requestScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<List<FontEntity>>() {
                    override fun onNext(t: List<FontEntity>) {
                        FontManager.refreshFontConfig(t)
                        initFontList()
                    }
                })
    }

    /**
     * Returns the first local entry with the same code; a null code never matches.
     */
    private fun getFontConfigByCode(localFontConfigs: List<FontEntity>, fontCode: String?): FontEntity? {
        if (fontCode == null) {
            return null
        }
        localFontConfigs.forEach {
            if (fontCode == it.fontCode) {
                return it
            }
        }
        return null
    }

}

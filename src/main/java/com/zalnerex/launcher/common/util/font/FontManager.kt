/*
 * Keeps local font files and two JSON config lists in a font folder under FilePath.KEEP_DIR: the
 * current list of fonts on disk and the latest list last received. refreshFontConfig saves the
 * latest list and deletes current fonts that were dropped or marked for replacement.
 * addOrUpdateFont, called after a successful download, swaps the entry with the same fontCode.
 * Every change reads the whole current list from disk, edits it, and writes it back.
 */
package com.zalnerex.launcher.common.util.font

import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.provider.core.font.FontEntity
import com.zaze.utils.JsonUtil

import java.io.File

object FontManager {

    /**
     * Holds the font files, each named by its md5, and both config files.
     */
    private val FONT_PATH = FilePath.KEEP_DIR + "/font/"
    private val CURRENT_CONFIG_PATH = FONT_PATH + "current_config.ini"
    private val LATEST_CONFIG_PATH = FONT_PATH + "latest_config.ini"

    /**
     * Of these operationType values, only OPERATION_REPLACE is read in this file.
     */
    private const val OPERATION_ADD = 1 //新字体
    private const val OPERATION_UPDATE = 2 //升级
    private const val OPERATION_REPLACE = 3 //替换

    @JvmStatic
    fun getFontPath(font: FontEntity): String {
        // The file name is only the md5, so entries with the same md5 share one file.
        return FONT_PATH + font.md5
    }

    @JvmStatic
    fun getCurrentFontConfig(): MutableList<FontEntity> {
        return getFontsConfigByPath(CURRENT_CONFIG_PATH)
    }

    @JvmStatic
    fun getLatestFontConfig(): MutableList<FontEntity> {
        return getFontsConfigByPath(LATEST_CONFIG_PATH)
    }

    @JvmStatic
    private fun getFontsConfigByPath(path: String): MutableList<FontEntity> {
        var fonts: MutableList<FontEntity>? = null
        val configFile = File(path)
        if (configFile.exists()) {
            fonts = JsonUtil.parseJsonToList(configFile.readText(), object : TypeToken<List<FontEntity>>() {}.type)
        }
        // A missing file, or a parse that returns null, gives an empty mutable list.
        return fonts ?: mutableListOf()
    }

    @JvmStatic
    fun setCurrentFontConfig(list: List<FontEntity>) {
        setFontsByPath(list, CURRENT_CONFIG_PATH)
    }

    @JvmStatic
    fun setLatestFontConfig(list: List<FontEntity>) {
        setFontsByPath(list, LATEST_CONFIG_PATH)
    }

    @JvmStatic
    private fun setFontsByPath(list: List<FontEntity>, path: String) {
        val jsonString = JsonUtil.objToJson(list)
        val configFile = File(path)

        // Parent folders and the file are created on first write; writeText then replaces the
        // whole content.
        if (!configFile.exists()) {
            if (!configFile.parentFile.exists()) {
                configFile.parentFile.mkdirs()
            }
            configFile.createNewFile()
        }
        configFile.writeText(jsonString)
    }

    /**
     * 通过配置列表刷新本地字体
     */
    @JvmStatic
    fun refreshFontConfig(list: List<FontEntity>) {
        //更新最后一次任务的字体列表
        setLatestFontConfig(list)

        //筛选出老字体中需要删除的部分
        val deleteList = mutableListOf<FontEntity>()

        //代码列表
        val codeList = mutableListOf<String>().apply {
            // These are the fontCodes of the new list, used below to find current fonts it no
            // longer contains.
            list.forEach { this.add(it.fontCode) }
        }
        val currentFontList = getCurrentFontConfig()
        currentFontList.forEach { oldFont ->
            list.forEach {
                //检索出老字体和新字体中替换的部分
                if (it.fontCode == oldFont.fontCode && it != oldFont && it.operationType == OPERATION_REPLACE) {
                    deleteList.add(oldFont)
                }
            }

        }
        //检索出新字体中缺失的部分
        currentFontList.forEach {
            // A current font whose code is absent from the new list is deleted; a font caught by
            // both checks is listed twice, which removeAll tolerates.
            if (!codeList.contains(it.fontCode)) {
                deleteList.add(it)
            }
        }

        if (deleteList.isNotEmpty()) {
            batchDeleteFonts(deleteList)
        }

    }

    /**
     * 删除本地字体
     */
    @JvmStatic
    fun deleteFont(font: FontEntity) {
        val fontFile = File(getFontPath(font))
        if (fontFile.exists()) {
            fontFile.delete()
        }
        val currentFonts = getCurrentFontConfig()
        // Removal uses equality; an absent font leaves the list unchanged, but it is still
        // rewritten.
        currentFonts.remove(font)
        setCurrentFontConfig(currentFonts)
    }

    @JvmStatic
    fun addOrUpdateFont(font: FontEntity) {
        val currentFonts = getCurrentFontConfig()

        var oldFont: FontEntity? = null
        // If several entries share the code, the last one wins.
        currentFonts.forEach {
            if (it.fontCode == font.fontCode) {
                oldFont = it
            }
        }

        // An equal entry already present needs no change.
        if (oldFont == font) {
            return
        }

        // The previous version's entry is removed, and its file too unless the new font uses the
        // same file, before the new font is appended.
        oldFont?.let {
            currentFonts.remove(it)
            val fontFile = File(getFontPath(it))
            // The file is kept when both paths match, since the new download wrote to that same
            // md5 path.
            if (getFontPath(it) != getFontPath(font) && fontFile.exists()) {
                XHLog.i("Log[Lc] ", "移除旧字体${it.fontType}")
                fontFile.delete()
            }
        }
        currentFonts.add(font)
        setCurrentFontConfig(currentFonts)

    }

    @JvmStatic
    fun batchDeleteFonts(fonts: MutableList<FontEntity>) {
        fonts.forEach {
            val fontFile = File(getFontPath(it))
            if (fontFile.exists()) {
                fontFile.delete()
            }
        }
        val currentFonts = getCurrentFontConfig()
        // removeAll drops every entry equal to any given font.
        currentFonts.removeAll(fonts)
        setCurrentFontConfig(currentFonts)
    }


    @JvmStatic
    fun downloadFont(font: FontEntity) {
        // Downloads go through the queue, which calls addOrUpdateFont on success.
        FontDownloadManager.addFontDownloadTask(font)
    }

}

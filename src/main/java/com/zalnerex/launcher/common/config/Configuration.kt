/*
 * Holds project-wide settings. The permission mask and the environment mode persist through
 * LauncherSPUtil, while addresses and file names live only in memory. Setting environmentMode
 * stores it and calls loadEnvironment. loadEnvironment reads the mode back and overwrites every
 * address and name with that environment's values. It then clears the CacheManager caches and
 * resets UrlCache, so cached URLs are rebuilt from the new arrays. Most setters only assign and
 * log. An unknown mode keeps the current values, but the caches are still cleared.
 */
package com.zalnerex.launcher.common.config

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.BaseApplication
import com.zalnerex.launcher.common.cache.CacheManager
import com.zalnerex.launcher.common.cache.UrlCache
import com.zalnerex.launcher.common.constants.Constants
import com.zalnerex.launcher.common.util.LauncherSPUtil

import kotlin.jvm.JvmStatic

/**
 * 代表整个项目的配置类
 */
object Configuration {

    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 2
    const val ENVIRONMENT_DEVELOP = 3
    const val ENVIRONMENT_PRE_RELEASE = 4

    @JvmStatic
    var permission: Long
        get() {
            // Permission.defaultPermission stays 0 until Permission.initPermission runs, so a read
            // with nothing stored before that yields a mask with no bits.
            return LauncherSPUtil.get("permission_16", Permission.defaultPermission)
        }
        set(permission) {
            LauncherSPUtil.put("permission_16", permission)
            XHLog.d("Debug[Lc] ", "modify permission : $permission")
        }

    /**
     * 环境模式(测试，正式，开发，预发)，设置后重新加载环境
     */
    @JvmStatic
    var environmentMode: Int
        get() {
            // Defaults to production when nothing has been stored.
            return LauncherSPUtil.get("environmentMode", ENVIRONMENT_PRODUCTION)
        }
        set(environmentMode) {
            LauncherSPUtil.put("environmentMode", environmentMode)
            // The value is stored first because loadEnvironment reads the mode back through this
            // getter.
            loadEnvironment()
        }

    @JvmStatic
    var databaseName = "xh_launcher.db"
        get
        set(databaseName) {
            field = databaseName
            XHLog.d("Debug[Lc] ", "modify databaseName : $databaseName")
        }

    @JvmStatic
    var bigDataUrl = "http://data.prod.example"
        get
        set(bigDataUrl) {
            field = bigDataUrl
            XHLog.d("Debug[Lc] ", "modify bigDataUrl : $bigDataUrl")
        }

    /**
     * The storage server of the sign-for rare-word list.
     */
    @JvmStatic
    var storageUrl = "https://storage.example"

    @JvmStatic
    var launcherIniName = "launcher.ini"
        get
        set(launcherIniName) {
            field = launcherIniName
            XHLog.d("Debug[Lc] ", "modify launcherIniName : $launcherIniName")
        }

    /**
     * 为了兼容老版本，需要保留
     */
    @JvmStatic
    var microService = "http://micro.prod.example/XhServerMg/GetXsList"
        get
        set(microService) {
            field = microService
            XHLog.d("Debug[Lc] ", "modify microService(老版本使用) : $microService")
        }

    /**
     * 微服务地址
     */
    @JvmStatic
    var microServerArray = Constants.Default.MICRO_SERVER_ARRAY
        get
        set(urlArray) {
            field = urlArray
            XHLog.d("Debug[Lc] ", "modify microServerArray : $urlArray")
        }

    @JvmStatic
    var microServerRestfulArray = Constants.Default.MICRO_SERVER_RESTFUL_ARRAY
        get
        set(urlArray) {
            field = urlArray
            XHLog.d("Debug[Lc] ", "modify microServerRestfulArray : $urlArray")
        }

    @JvmStatic
    var httpUrlArray = Constants.Default.URL_ARRAY
        get
        set(urlArray) {
            field = urlArray
            XHLog.d("Debug[Lc] ", "modify httpUrlArray : $urlArray")
        }

    /**
     * 加载环境
     */
    @JvmStatic
    fun loadEnvironment() {
        // Each branch assigns through the setters, so every changed value is logged; the else
        // branch changes nothing.
        when (environmentMode) {
            ENVIRONMENT_PRODUCTION -> {
                showTip("加载正式环境")
                loadProductionEnvironment()
            }
            ENVIRONMENT_TEST -> {
                showTip("加载测试环境")
                loadTestEnvironment()
            }
            ENVIRONMENT_DEVELOP -> {
                showTip("加载开发环境")
                loadDevelopEnvironment()
            }
            ENVIRONMENT_PRE_RELEASE -> {
                showTip("加载预发环境")
                loadPrereleaseEnvironment()
            }
            else -> {
            }
        }

        // 某些缓存加载了环境相关的内容(如地址)，在关键环境初始化完成后需要进行清空
        CacheManager.clearUserCache()
        CacheManager.clearCache()
        // reset empties httpUrl and sets position to -1, so the next httpUrl read starts from the
        // first address of the newly loaded httpUrlArray.
        UrlCache.reset()
    }

    /**
     * 展示提示信息
     */
    @JvmStatic
    private fun showTip(msg: String) {
        XHLog.i("Debug[Lc] ", msg)
    }

    /**
     * 加载正式环境
     */
    private fun loadProductionEnvironment() {
        // These match the property initializers, so switching back to production restores the
        // start-up values.
        httpUrlArray = Constants.Default.URL_ARRAY
        bigDataUrl = "http://data.prod.example"
        databaseName = "xh_launcher.db"
        launcherIniName = "launcher.ini"
        microService = "http://micro.prod.example/XhServerMg/GetXsList"
        microServerArray = Constants.Default.MICRO_SERVER_ARRAY
        microServerRestfulArray = Constants.Default.MICRO_SERVER_RESTFUL_ARRAY
    }

    /**
     * 加载预发环境
     */
    private fun loadPrereleaseEnvironment() {
        httpUrlArray = arrayOf("http://203.0.113.10/ztp")
        bigDataUrl = "http://203.0.113.10/bigdata"
        databaseName = "xh_launcher_pre.db"
        launcherIniName = "launcher_pre.ini"
        microService = "http://203.0.113.10/ms/XhServerMg/GetXsList"
        // microServerArray is built from the microService assigned on the line above, so these two
        // assignments must keep this order.
        microServerArray = arrayOf(microService)
        microServerRestfulArray = arrayOf("http://203.0.113.10/ms/api/v1/pub/microServer/")
    }

    /**
     * 加载测试环境
     */
    private fun loadTestEnvironment() {
        httpUrlArray = arrayOf("http://gateway.test.example")
        bigDataUrl = "http://data.test.example"
        databaseName = "xh_launcher_test.db"
        launcherIniName = "launcher_test.ini"
        microService = "http://micro.test.example/XhServerMg/GetXsList"
        microServerArray = arrayOf(microService)
        microServerRestfulArray = arrayOf("http://micro.test.example/api/v1/pub/microServer/")
    }

    /**
     * 加载开发环境
     */
    private fun loadDevelopEnvironment() {
        httpUrlArray = arrayOf("http://gateway.dev.example")
        bigDataUrl = "http://192.168.5.61:17086"
        databaseName = "xh_launcher_develop.db"
        launcherIniName = "launcher_develop.ini"
        microService = "http://192.168.5.61:7101/XhServerMg/GetXsList"
        microServerArray = arrayOf(microService)
        microServerRestfulArray = arrayOf("http://192.168.5.61:7101/api/v1/pub/microServer/")
    }

    /**
     * 获取环境描述
     *
     * @param environmentMode 环境模式
     * @return 环境描述
     */
    @JvmStatic
    fun getEnvironmentDesc(environmentMode: Int = this.environmentMode): String {
        // The parameter defaults to the stored mode; any value outside the four known modes gives
        // "??".
        return when (environmentMode) {
            ENVIRONMENT_PRODUCTION -> "生产环境"
            ENVIRONMENT_TEST -> "测试环境"
            ENVIRONMENT_DEVELOP -> "开发环境"
            ENVIRONMENT_PRE_RELEASE -> "预发环境"
            else -> "??"
        }
    }

    /**
     * 获取启动器ini文件路径
     *
     * @return 启动器ini文件的绝对路径
     */
    @JvmStatic
    fun getLauncherInPath(): String {
        // The file name depends on the loaded environment, so the path changes after
        // loadEnvironment runs.
        return BaseApplication.getInstance().filesDir.absolutePath + "/" + launcherIniName
    }
}

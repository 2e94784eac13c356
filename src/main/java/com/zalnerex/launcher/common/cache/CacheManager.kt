package com.zalnerex.launcher.common.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache of strings (the session user among them); it is rebuilt from the stores after
 * being cleared.
 */
object CacheManager {
    private val cache = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun saveCache(key: String, value: String?) {
        if (value == null) {
            cache.remove(key)
        } else {
            cache[key] = value
        }
    }

    @JvmStatic
    fun getCache(key: String): String? = cache[key]

    /**
     * Drops what was cached for the user, so the next read loads the current session.
     */
    @JvmStatic
    fun clearUserCache() {
        cache.clear()
    }

    @JvmStatic
    fun clearCache() {
        cache.clear()
    }

    @JvmStatic
    fun onLowMemory() {
        clearCache()
    }
}

/*
 * Builds each app directory as a fixed string under one base folder on external storage, computed
 * once when the class loads. Paths nest by concatenation, so changing BASE_PATH moves all of them,
 * and the app-lock and stats folders move with KEEP_DIR.
 */
package com.zalnerex.launcher.common.constants;

import android.os.Environment;

/**
 * Directories on the external storage.
 */
public class FilePath {
    /**
     * Resolved at class initialization and built without a trailing slash; each child path adds
     * its own leading slash.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnerex";
    /**
     * Kept across logins and data clearing.
     */
    public static final String KEEP_DIR = BASE_PATH + "/keep";
    public static final String LOG_DIR = BASE_PATH + "/log";
    public static final String LOG_DIR_CACHE = LOG_DIR + "/cache";
    public static final String CONFIG_DIR = BASE_PATH + "/config";
    public static final String DOWNLOAD_DIR = BASE_PATH + "/download";
    public static final String DOWNLOAD_APP_DIR = DOWNLOAD_DIR + "/app";
    public static final String DOWNLOAD_CACHE_DIR = DOWNLOAD_DIR + "/cache";
    public static final String ZIP_DIR = BASE_PATH + "/zip";
    public static final String APP_LOCKS_DIR = KEEP_DIR + "/applock";
    public static final String APP_STATS_DIR = KEEP_DIR + "/stats";
    public static final String BAK_APP_DIR = BASE_PATH + "/bak";
    public static final String BAK_LAUNCHER_PATH = BAK_APP_DIR + "/launcher";
    public static final String THIRD_PARTY_DIR = BASE_PATH + "/third";
}

/*
 * Builds the set of paths to clear for one package. It first copies a `<pkg>.clear` asset out of
 * the app's APK into the keep directory, opening the APK through a fresh AssetManager. It then
 * always adds two cache directories under the base path: one for school 0 and one for the current
 * school. Finally it parses the stored clear file line by line. Each line is tried in order as
 * empty, `//` comment, `$/` app-relative path, `/sdcard/` external path, or else logged as
 * illegal. The `&usId&` and `&scId&` placeholders are replaced with the session ids, and paths
 * with a `..` segment are not added.
 */
package com.zalnerex.launcher.application.util;

import android.content.res.AssetManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.constants.FilePath;
import com.zalnerex.launcher.common.util.app.AppShortcut;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zaze.utils.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClearConfigLoader {
    private static final String TAG = "ClearConfigLoader";
    private static final String ROOT_PATH = FilePath.BASE_PATH;
    /**
     * Matches when the first non-whitespace characters on the line are `//`.
     */
    private static final Pattern annoPattern = Pattern.compile("^(\\s*//)");
    /**
     * Group 2 is everything after the leading `$/`.
     */
    private static final Pattern appPattern = Pattern.compile("^(\\s*\\$/(.+))");
    /**
     * Group 2 is everything after `/sdcard/`, group 3 is its first segment, and group 4 is the
     * remainder starting with `/`, or null when there is none.
     */
    private static final Pattern sdcardPattern = Pattern.compile("^(\\s*/sdcard/(([^/]+)(/.*)?))");

    /**
     * First segments under external storage that may not be cleared as a whole directory.
     */
    private static final Set<String> illegalSet = new HashSet<>();
    static {
        illegalSet.add("zalnerex");
    }

    /**
     * Placeholders replaced in parsed paths by the user id and the school id respectively.
     */
    class Key {
        public static final String KEY_USER_ID = "&usId&";
        public static final String KEY_SCHOOL_ID = "&scId&";
    }

    public static HashSet<String> loadAndCopyConfig(String pkgName) {
        AppShortcut appShortcut = ApplicationManager.getAppShortcut(pkgName);

        String appPath = null;
        if (appShortcut != null) {
            appPath = appShortcut.getSourceDir();
        }
        // The path is fixed whether or not the copy below succeeds, so a file written by an
        // earlier run is still read when the asset cannot be opened.
        String clearPath = FilePath.KEEP_DIR + "/clear/" + pkgName + ".clear";
        if(!TextUtils.isEmpty(appPath)) {
            AssetManager assetManager = null;
            InputStream is = null;
            try {
                // Adding the APK's source dir to a new AssetManager exposes that app's own assets,
                // which this app's context cannot open.
                assetManager = AssetManager.class.newInstance();
                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                addAssetPath.invoke(assetManager, appShortcut.getSourceDir());
                is = assetManager.open(pkgName + ".clear");
                FileUtil.writeToFile(clearPath, is);
                Log.i("Debug[Lc] ", "load clear config success : " + pkgName);
            } catch (Exception e) {
                Log.w("Debug[Lc] ", "load clear config failed : " + e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (assetManager != null) {
                    assetManager.close();
                }
            }
        }
        HashSet<String> set = new HashSet<>();
        set.add(String.format("%s/%s/filebases/%s/cache", ROOT_PATH, 0, pkgName));
        set.add(String.format("%s/%s/filebases/%s/cache", ROOT_PATH, SessionData.getSchoolId(), pkgName));


        // 读取预置配置
        if (FileUtil.exists(clearPath)) {
            try {
                // `load` closes the stream itself, including when parsing fails.
                set.addAll(load(new FileInputStream(new File(clearPath)), pkgName, SessionData.getSchoolId(), SessionData.getUserId()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return set;
    }

    /**
     * Passes -1 as the user id, so `&usId&` becomes "-1".
     */
    public static Set<String> load(@NonNull InputStream is, String pkgName, long schoolId) {
        return load(is, pkgName, schoolId, -1);
    }

    /**
     * Reads until end of stream. An exception stops reading but keeps the paths collected so far,
     * and the stream is closed in every case.
     */
    public static Set<String> load(@NonNull InputStream is, String pkgName, long schoolId, long userId) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        HashSet<String> set = new HashSet<>();
        try {
            while ((line = reader.readLine()) != null) {
                if(TextUtils.isEmpty(line)) {
                    Log.w(TAG, "Empty Line : " + line);
                    continue;
                }
                if(matchAnnotation(line)) {
                    Log.w(TAG, "Matched Anno Line : " + line);
                    continue;
                }
                // App paths are tried before sdcard paths, so a `$/` line never reaches the sdcard
                // check.
                if(matchAppPath(line, pkgName, schoolId, userId, set)) {
                    Log.i(TAG, "Matched App Line : " + line);
                    continue;
                }
                if(matchSdcard(line, schoolId, userId, set)) {
                    Log.i(TAG, "Matched SD Line : " + line);
                    continue;
                }
                Log.w(TAG, "Illegal Line : " + line);
            }
        } catch (Exception e) {
            Log.e(TAG, "parser error", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return set;
    }

    private static boolean matchAnnotation(String line) {
        Matcher matcher = annoPattern.matcher(line);
        return matcher.find();
    }

    private static boolean matchSdcard(String line, long schoolId, long userId, Set<String> set) {
        Matcher matcher = sdcardPattern.matcher(line);
        if (matcher.find() && matcher.groupCount() >= 4) {
            String src = matcher.group(2);
            // 参数替换
            src = src.replaceAll(Key.KEY_USER_ID, String.valueOf(userId)).replaceAll(Key.KEY_SCHOOL_ID, String.valueOf(schoolId));
            // zalnerex 目录本身及 zalnerex/* 禁止删除
            String firstSegment = matcher.group(3);
            String restOfPath = matcher.group(4);
            // Returning false makes the caller log the line as illegal.
            if (hasParentSegment(src)) {
                return false;
            }
            if(!(firstSegment.contains("*") || ((TextUtils.isEmpty(restOfPath) || "/".equals(restOfPath) || "/*".equals(restOfPath)) && illegalSet.contains(firstSegment)))) {
                set.add(Environment.getExternalStorageDirectory() + "/" + src);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true whenever the `$/` prefix matches, even when the path is dropped, so such a line
     * is logged as an app line rather than as illegal.
     */
    private static boolean matchAppPath(String line, String pkgName, long schoolId, long userId, Set<String> set) {
        Matcher matcher = appPattern.matcher(line);
        if (matcher.find()) {
            if (matcher.groupCount() >= 2) {
                String src = matcher.group(2);
                // 参数替换
                src = src.replaceAll(Key.KEY_USER_ID, String.valueOf(userId)).replaceAll(Key.KEY_SCHOOL_ID, String.valueOf(schoolId));
                if(!TextUtils.isEmpty(src) && !hasParentSegment(src)) {
                    // For example, `$/files/&usId&` with school 7 and user 42 gives
                    // `<ROOT>/7/filebases/<pkg>/files/42`.
                    set.add(String.format("%s/%s/filebases/%s", ROOT_PATH, schoolId, pkgName) + "/" + src);
                }
            }
            return true;
        }
        return false;
    }

    private static boolean hasParentSegment(String path) {
        // Splits on both forward and back slashes and trims each piece, so " .. " also counts as a
        // parent segment.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }
}

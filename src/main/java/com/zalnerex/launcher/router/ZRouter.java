/*
 * Keeps two process-wide registries behind static synchronized methods. Activity routes come from
 * scanning the activities this package declares and keeping those annotated with Router, keyed by
 * path without a leading slash; the map is built on the first findActivity call, which Postcard
 * makes when navigating. Models are created on the first getModel from the implementation class
 * name the ModelLoader reports for an interface, then cached per interface.
 */
package com.zalnerex.launcher.router;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.router.anno.Router;
import com.zalnerex.launcher.router.loader.ModelLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Path router: activities are found by their {@link Router} path among the activities the manifest
 * declares (read once, lazily); models by the {@link com.zalnerex.launcher.router.anno.Model} path of
 * their interface, one shared instance per model.
 */
public final class ZRouter {
    private static final String TAG = "ZRouter";
    private static final String ROOT_PACKAGE = "com.zalnerex.launcher";

    private static Map<String, Class<?>> routes;
    private static final Map<Class<?>, Object> MODELS = new HashMap<>();
    private static final ModelLoader MODEL_LOADER = new ModelLoader(ROOT_PACKAGE);

    private ZRouter() {
    }

    public static Postcard build(String path) {
        return new Postcard(path);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getModel(Class<T> cls) {
        // Cached per requested interface; because the method is synchronized, concurrent first
        // calls create one instance.
        Object model = MODELS.get(cls);
        if (model == null) {
            HashMap<String, String> names = new HashMap<>();
            // A false result from the loader fails at once; otherwise the implementation name is
            // read under the interface's own name.
            if (!MODEL_LOADER.loadInto(cls, names)) {
                throw new IllegalArgumentException(cls.getName() + " has no @Model path");
            }
            String implName = names.get(cls.getName());
            try {
                // Needs a public no-argument constructor; any failure while loading or creating
                // the class becomes IllegalStateException.
                model = Class.forName(implName).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create model " + implName, e);
            }
            MODELS.put(cls, model);
        }
        return (T) model;
    }

    static Context getContext() {
        return BaseApplication.getInstance();
    }

    static synchronized Class<?> findActivity(String path) {
        // Built on the first lookup only; if reading the package fails, the empty map is kept and
        // every later lookup returns null.
        if (routes == null) {
            routes = loadRoutes(getContext());
        }
        return routes.get(normalize(path));
    }

    private static Map<String, Class<?>> loadRoutes(Context context) {
        Map<String, Class<?>> map = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return map;
            }
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> cls = Class.forName(activity.name);
                    Router router = cls.getAnnotation(Router.class);
                    if (router != null) {
                        // When two activities share a path, the one listed later replaces the
                        // earlier.
                        map.put(normalize(router.path()), cls);
                    }
                } catch (Throwable e) {
                    // A class that cannot be loaded is skipped, so one bad entry does not empty
                    // the whole map.
                    Log.w(TAG, "skip " + activity.name + " : " + e);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "load routes failed", e);
        }
        return map;
    }

    private static String normalize(String path) {
        // Strips one leading slash, so "/user/login" and "user/login" reach the same entry.
        return path.startsWith("/") ? path.substring(1) : path;
    }
}

// Stand-in for the maker's core library class com.xh.xhcore.common.util.DensityUtil; only the members this project calls.
package com.xh.xhcore.common.util;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.DensityConfigBuilder;
import com.xh.xhcore.common.config.XHAppConfigProxy;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** dp to px with the application's current display density. */
    public static int dp2px(float dp) {
        Resources resources = XhBaseApplication.mContext != null
                ? XhBaseApplication.mContext.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /** Applies the configured density (custom density, optionally font scale locked) to the activity. */
    public static void applyAdaptationDensity(Activity activity) {
        DensityConfigBuilder config = XHAppConfigProxy.getInstance().getDensityConfigBuilder();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = config.getCustomDensity() > 0 ? config.getCustomDensity() : system.density;
        float scaledDensity = config.isForbidFontSizeChangeBySystem()
                ? density : density * (system.scaledDensity / system.density);
        apply(activity.getResources().getDisplayMetrics(), density, scaledDensity);
    }

    /** Puts the activity back on the system density. */
    public static void setDefault(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        apply(activity.getResources().getDisplayMetrics(), system.density, system.scaledDensity);
    }

    private static void apply(DisplayMetrics metrics, float density, float scaledDensity) {
        metrics.density = density;
        metrics.scaledDensity = scaledDensity;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}

/*
 * Derives the home-screen grid size once from the screen size in dp, one cell per 160 dp, with
 * columns held between 4 and 8 and rows between 3 and 6.
 */
package com.zalnerex.launcher.common.util.app;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 桌面应用网格的行列数, 按屏幕尺寸(dp)计算
 */
public class InvariantDeviceProfile {
    private static final int CELL_DP = 160;
    private final int numRows;
    private final int numColumns;

    public InvariantDeviceProfile(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        // Example: 1280x800 px at density 1.0 gives 8 columns and 5 rows. A screen 360 dp wide
        // gives 2 columns, which is raised to 4.
        numColumns = clamp((int) (widthDp / CELL_DP), 4, 8);
        numRows = clamp((int) (heightDp / CELL_DP), 3, 6);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public int getNumRows() {
        return numRows;
    }

    public int getNumColumns() {
        return numColumns;
    }
}

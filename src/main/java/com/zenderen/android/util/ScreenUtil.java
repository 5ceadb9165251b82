/*
 * Reads the screen width, the screen height and the status bar height, all in pixels, from the
 * context's resources.
 */
package com.zenderen.android.util;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @return 状态栏高度，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // The height comes from the system dimension named status_bar_height; getIdentifier
        // returns 0 when that is missing, which yields 0 here.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

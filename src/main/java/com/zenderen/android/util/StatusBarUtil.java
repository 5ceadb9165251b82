/*
 * Sets the status bar colour and icon shade, either for the current day or night mode or for a
 * given colour, and switches an activity into sticky immersive full screen. Both colour methods go
 * through setStatusBarColor. It changes only the light-status-bar bit of the decor's system UI
 * flags, so full-screen flags set earlier stay as they are.
 */
package com.zenderen.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenderen.android.holder.IDayNightHolder;

/**
 * 状态栏与导航栏
 */
public class StatusBarUtil {

    /**
     * 日间模式为白色状态栏、深色图标；夜间模式为黑色状态栏、浅色图标
     */
    public static void setActionBarInDayNight(Activity activity) {
        // IDayNightHolder.dayNightInfo is shared static state; the bar follows whichever mode it
        // holds at call time.
        boolean night = IDayNightHolder.dayNightInfo.isNight();
        setStatusBarColor(activity, night ? Color.BLACK : Color.WHITE, !night);
    }

    /**
     * 状态栏设为 colorRes 的颜色，图标为浅色
     */
    public static void setActionBarColorInActivity(Activity activity, @ColorRes int colorRes) {
        setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes), false);
    }

    /**
     * 窗口获得焦点时隐藏状态栏和导航栏（沉浸式全屏）
     */
    public static void hideActionBarAndNavigation(boolean hasFocus, Activity activity) {
        // Acts only when focus is gained, so calling it on each focus change hides the bars again
        // after, for example, a dialog closes.
        if (!hasFocus) {
            return;
        }
        // The LAYOUT flags keep content laid out as if the bars were hidden, so it does not jump
        // when they appear. IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide
        // again.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        // The colour set below has no effect while the status bar is translucent, and the window
        // draws it only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status-bar flag exists only from Android M; on older versions the icons stay
        // light whatever darkIcons says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Starts from the current flags so that only the light bit changes.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

/*
 * Reads the system's status and navigation bar heights once into a SystemBarConfig. It then adds
 * two plain Views of those heights to the activity's decor view, pinned to its top and bottom.
 * Both start hidden; callers show them with the enable methods and give the status bar view a
 * background, which shows through where the window lets content draw under the bar.
 */
package com.zenderen.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 在状态栏和导航栏的位置各放一个着色 View（窗口为透明状态栏时可以看到）
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    private final View statusBarTintView;
    private final View navigationBarTintView;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity);
        // The decor view is a FrameLayout, so the FrameLayout params and gravity given below are
        // what place each tint view at the top or the bottom.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight(), Gravity.TOP);
        // A GONE view draws nothing and takes no space, so adding it does not cover content until
        // it is enabled.
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView, statusParams);

        navigationBarTintView = new View(activity);
        FrameLayout.LayoutParams navigationParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight(), Gravity.BOTTOM);
        navigationBarTintView.setVisibility(View.GONE);
        decorView.addView(navigationBarTintView, navigationParams);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(@DrawableRes int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    /**
     * 状态栏与导航栏的尺寸
     */
    public static class SystemBarConfig {
        private final int statusBarHeight;
        private final int navigationBarHeight;

        SystemBarConfig(Context context) {
            Resources resources = context.getResources();
            statusBarHeight = dimension(resources, "status_bar_height");
            navigationBarHeight = dimension(resources, "navigation_bar_height");
        }

        /**
         * getIdentifier returns 0 for a missing system dimension, which leaves that height at 0. A
         * tint view 0 pixels high then shows nothing even when enabled.
         */
        private static int dimension(Resources resources, String name) {
            int id = resources.getIdentifier(name, "dimen", "android");
            return id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        public int getNavigationBarHeight() {
            return navigationBarHeight;
        }
    }
}

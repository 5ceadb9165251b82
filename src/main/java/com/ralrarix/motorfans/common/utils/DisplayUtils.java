/*
 * Static helpers that convert dp and sp to pixels and read the status bar height. Others change a
 * view's visibility, background color or parent, or a window's alpha. Each view or window helper
 * returns quietly when given null.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

/**
 * 尺寸换算与视图显示的小工具
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int convertDpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 is 27.5, which gives 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24dp when the platform dimension isn't found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : convertDpToPx(context, 24);
    }

    /**
     * 一次设置多个视图的可见性，忽略 null
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 以颜色资源 colorRes 和透明度 alpha（0~1，超出截断）设置背景色
     */
    public static void setAlphaAndColor(View view, @ColorRes int colorRes, float alpha) {
        if (view == null) {
            return;
        }
        if (alpha < 0) alpha = 0;
        if (alpha > 1) alpha = 1;
        int color = view.getContext().getResources().getColor(colorRes);
        // Only the resource's RGB is kept and its own alpha is replaced. For example, alpha 0.5
        // becomes 127.
        view.setBackgroundColor(Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * 从父视图中移出，以便加到别处
     */
    public static void removeParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child, so any other parent leaves the view
        // attached.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 设置窗口透明度，用于弹窗时暗化背景
     */
    public static void setWindowAlpha(Window window, float alpha) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // The change takes effect only once the attributes are set back on the window.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}

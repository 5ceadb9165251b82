/*
 * Shows short, centered toasts with custom layouts from any thread, in three styles that each
 * reuse one cached Toast. Each public entry point resolves string resources through
 * ApplicationContext, drops empty text and posts the work to the main looper. There, the first
 * call for a style inflates that style's layout, and later calls only change the text and duration
 * of the cached toast. showInternal wraps show() so a failure is printed instead of thrown, and
 * reset cancels and clears all three caches so the next call rebuilds them.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.R;

public class CenterToast {
    /**
     * One cached Toast per style, created lazily on the main thread and replaced only after reset.
     */
    private static Toast mToast;
    private static Toast mToast2;
    private static Toast mToastPicHook;

    public static void showToast(@StringRes int msg) {
        // Returns silently when no application context is available, since the resource id cannot
        // be resolved without one.
        Context context = ApplicationContext.getApplicationContext();
        if (context != null) {
            showToast(context.getString(msg));
        }
    }

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast2(@StringRes int msg) {
        Context context = ApplicationContext.getApplicationContext();
        if (context != null) {
            showToast2(context.getString(msg));
        }
    }

    public static void showToast2(String msg) {
        showToast2(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastPicHook(@StringRes int msg) {
        Context context = ApplicationContext.getApplicationContext();
        if (context != null) {
            showToastPicHook(context.getString(msg));
        }
    }

    public static void showToastPicHook(@Nullable String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastPicHook(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(@NonNull final String info, final int duration) {
        // TextUtils.isEmpty also covers null, so a null or empty message shows nothing and no
        // Runnable is posted.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        // Posting to the main looper lets worker threads call this, because the Toast is built and
        // shown on the UI thread; info and duration are captured as finals for the Runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // First use: the layout is inflated with no parent, becomes the toast's own view,
                // and gets the text, the duration and centered gravity. Gravity is set only here,
                // and the cached toast keeps it on every later reuse.
                if (mToast == null) {
                    Context context = ApplicationContext.getApplicationContext();
                    mToast = new Toast(context);
                    ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.base_toast_center, null);
                    TextView tv = (TextView) root.findViewById(R.id.tv_center_toast);
                    tv.setText(info);
                    mToast.setView(root);
                    mToast.setDuration(duration);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    showInternal(mToast);
                } else {
                    // If the cached toast has no view, the message is dropped without showing
                    // anything.
                    if (mToast.getView() != null) {
                        TextView tv = (TextView) mToast.getView().findViewById(R.id.tv_center_toast);
                        tv.setText(info);
                        mToast.setDuration(duration);
                        showInternal(mToast);
                    }
                }
            }
        });
    }

    /**
     * Same flow as showToast but with its own cache and the base_toast_center2 layout, so the two
     * styles never overwrite each other's text.
     */
    public static void showToast2(@NonNull final String info, final int duration) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mToast2 == null) {
                    Context context = ApplicationContext.getApplicationContext();
                    mToast2 = new Toast(context);
                    ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.base_toast_center2, null);
                    TextView tv = (TextView) root.findViewById(R.id.tv_center_toast);
                    tv.setText(info);
                    mToast2.setView(root);
                    mToast2.setDuration(duration);
                    mToast2.setGravity(Gravity.CENTER, 0, 0);
                    showInternal(mToast2);
                } else {
                    if (mToast2.getView() != null) {
                        TextView tv = (TextView) mToast2.getView().findViewById(R.id.tv_center_toast);
                        tv.setText(info);
                        mToast2.setDuration(duration);
                        showInternal(mToast2);
                    }
                }
            }
        });
    }

    /**
     * Same flow again with the picture layout and mToastPicHook, so this style keeps its own view
     * separate from the other two.
     */
    public static void showToastPicHook(@NonNull final String info, final int duration) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mToastPicHook == null) {
                    Context context = ApplicationContext.getApplicationContext();
                    mToastPicHook = new Toast(context);
                    ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.base_toast_center_pic_hook, null);
                    TextView tv = (TextView) root.findViewById(R.id.tv_center_toast);
                    tv.setText(info);
                    mToastPicHook.setView(root);
                    mToastPicHook.setDuration(duration);
                    mToastPicHook.setGravity(Gravity.CENTER, 0, 0);
                    showInternal(mToastPicHook);
                } else {
                    if (mToastPicHook.getView() != null) {
                        TextView tv = (TextView) mToastPicHook.getView().findViewById(R.id.tv_center_toast);
                        tv.setText(info);
                        mToastPicHook.setDuration(duration);
                        showInternal(mToastPicHook);
                    }
                }
            }
        });
    }

    private static void showInternal(Toast toast) {
        if (toast != null) {
            // Exceptions from show() are printed and swallowed, so a failing toast does not crash
            // the posted Runnable on the main thread.
            try {
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After reset, the next call for each style takes the first-use path and inflates its layout
     * again.
     */
    public static void reset() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (mToast2 != null) {
            mToast2.cancel();
            mToast2 = null;
        }
        if (mToastPicHook != null) {
            mToastPicHook.cancel();
            mToastPicHook = null;
        }
    }
}

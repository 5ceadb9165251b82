/*
 * Static holder for the Application, plus helpers that walk a Context chain to its Activity. The
 * public application field is filled by whoever assigns it, and getApplicationContext returns null
 * until then.
 */
package com.zenderen.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 全局 Application 的持有者，由 Application 启动时赋值
 */
public class ApplicationContext {
    public static Application application;

    public static Context getApplicationContext() {
        return application;
    }

    /**
     * 从 Context（可能被 ContextWrapper 包装）中找到所在的 Activity，找不到时为 null
     */
    public static Activity getActivityContext(Context context) {
        // Activity is itself a ContextWrapper, so the check runs inside the loop. Unwrapping stops
        // with null when a context that is not a wrapper is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * View 所在的 Activity，找不到时为 null
     */
    public static Activity getActivityContext(View view) {
        return view == null ? null : getActivityContext(view.getContext());
    }
}

/*
 * An exception that wraps a failure from image loading. report logs the cause's text and sends
 * this exception to Umeng error reporting with the application context.
 */
package com.ralrarix.motorfans.common.umeng.errors;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.log.L;
import com.umeng.analytics.MobclickAgent;

/**
 * 使用 Glide 时出的错(如页面已销毁还去加载)，记日志并报给友盟的错误统计
 */
public class GlideUsageError extends Exception {
    private static final String TAG = "GlideUsageError";

    public GlideUsageError(Throwable cause) {
        super(cause);
    }

    public void report() {
        L.e(TAG, String.valueOf(getCause()));
        MobclickAgent.reportError(ApplicationContext.getApplicationContext(), this);
    }
}

/*
 * Two package checks: whether the running app was built debuggable, and whether a named package is
 * installed.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * @return 当前应用是否为可调试（debug）包
     */
    public static boolean isDebuggable() {
        Context context = ApplicationContext.getApplicationContext();
        // Reports not debuggable until the application holder is filled.
        if (context == null) {
            return false;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * @return 手机上是否安装了包名为 packageName 的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so that
            // exception is the "not installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Forwards debug, info and error messages to L, using the fixed tag MotorFans when the caller
 * gives none.
 */
package com.ralrarix.motorfans.common.utils;

import com.zenderen.android.log.L;

/**
 * 旧代码的调试日志入口，转给 L。
 */
public class Debug {

    private static final String TAG = "MotorFans";

    private Debug() {
    }

    public static void d(String msg) {
        L.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void i(String msg) {
        L.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void e(String msg) {
        L.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}

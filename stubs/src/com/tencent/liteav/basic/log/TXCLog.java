/*
 * Stand-in for the Tencent LiteAV SDK's log (com.tencent.liteav.basic.log), written for this
 * project from its callers; not the SDK's own code.
 */
package com.tencent.liteav.basic.log;

import android.util.Log;

/**
 * The SDK's log, written to the Android log.
 */
public class TXCLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

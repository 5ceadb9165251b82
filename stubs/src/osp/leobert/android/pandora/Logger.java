/*
 * Stand-in for the Pandora library (osp.leobert.android.pandora), written for this project from
 * its callers; not the library's own code.
 */
package osp.leobert.android.pandora;

import android.util.Log;

/**
 * Log helper of the data sets.
 */
public final class Logger {
    public static final String TAG = "Pandora";

    private Logger() {
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}

/*
 * Deletes the contents of the app's internal cache directory and, when external storage is
 * mounted, of its external cache directory. deleteDir recurses to empty each directory, and the
 * two cache directories themselves are kept.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.os.Environment;

import com.zenderen.android.log.L;

import java.io.File;

/**
 * 清除应用缓存：内部与外部的 cache 目录
 */
public class CleanCacheUtil {

    private static final String TAG = "CleanCacheUtil";

    private CleanCacheUtil() {
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            // A null or missing directory counts as success.
            return true;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            boolean success = true;
            if (children != null) {
                for (String child : children) {
                    File file = new File(dir, child);
                    // deleteDir only empties a subdirectory, so the subdirectory itself is deleted
                    // here afterwards. A plain file was already removed inside deleteDir.
                    if (!deleteDir(file) || (file.isDirectory() && !file.delete())) {
                        L.e(TAG, "fail to delete " + child);
                        success = false;
                    }
                }
            }
            // the cache root itself stays
            return success;
        }
        return dir.delete();
    }
}

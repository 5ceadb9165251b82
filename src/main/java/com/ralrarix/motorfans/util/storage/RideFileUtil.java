/*
 * Builds each ride's file names from its start time, for example "1000.csv", "1000.zip" and
 * "1000.jpg" for startTime 1000, and resolves them in the ride directory through
 * StoragePathManager. All three methods are @Nullable, so callers must handle a missing location.
 */
package com.ralrarix.motorfans.util.storage;

import android.support.annotation.Nullable;

import java.io.File;

/**
 * 一次骑行的本地文件，都以开始时间命名，放在骑行目录里：轨迹 csv、上传用的 zip 和地图截图
 */
public class RideFileUtil {

    private RideFileUtil() {
    }

    @Nullable
    public static File getCsvFile(long startTime) {
        return StoragePathManager.getInstance().getRideFile(startTime + ".csv");
    }

    @Nullable
    public static File getZipFile(long startTime) {
        return StoragePathManager.getInstance().getRideFile(startTime + ".zip");
    }

    /**
     * 骑行结束时的地图截图
     */
    @Nullable
    public static String getPhotoFilePath(long startTime) {
        return StoragePathManager.getInstance().getRideFilePath(startTime + ".jpg");
    }
}

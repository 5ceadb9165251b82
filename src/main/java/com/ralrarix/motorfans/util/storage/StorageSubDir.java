/*
 * Stands for one named folder under the roots that StoragePathManager chose, and turns file names
 * into paths inside it, creating folders as needed. The factories pick the root: cache and ride go
 * under cacheRoot, draft and data under filesRoot. resolvePath calls ensureRootPath first and
 * resolveFile builds on resolvePath, so a null from a failed mkdirs passes up to the caller.
 */
package com.ralrarix.motorfans.util.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

final class StorageSubDir {
    private String basePath;

    private StorageSubDir(@NonNull String path) {
        basePath = path;
    }

    static StorageSubDir cacheStorage() {
        return new StorageSubDir(
                StoragePathManager.getInstance().cacheRoot
                        + File.separator + "halo_cache");
    }

    static StorageSubDir rideStorage() {
        return new StorageSubDir(
                StoragePathManager.getInstance().cacheRoot
                        + File.separator + "halo_ride");
    }

    static StorageSubDir draftStorage() {
        return new StorageSubDir(
                StoragePathManager.getInstance().filesRoot
                        + File.separator + "halo_draft");
    }

    static StorageSubDir dataStorage() {
        return new StorageSubDir(
                StoragePathManager.getInstance().filesRoot
                        + File.separator + "halo_data");
    }

    /**
     * Creates basePath and any missing parents on first use, and returns null only when that
     * creation fails.
     */
    @Nullable
    String ensureRootPath() {
        File baseDir = new File(basePath);
        if (!baseDir.exists()) {
            if (!baseDir.mkdirs()) {
                return null;
            }
        }
        return basePath;
    }

    @Nullable
    File resolveFile(@NonNull String name) {
        String resultPath = resolvePath(name);
        if (TextUtils.isEmpty(resultPath)) return null;

        File resultFile = new File(resultPath);
        // 确保上层文件夹存在
        if (!resultFile.getParentFile().exists()) {
            if (!resultFile.getParentFile().mkdirs()) return null;
        }
        return resultFile;
    }

    @Nullable
    String resolvePath(@NonNull String name) {
        String path = ensureRootPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // For example, basePath ".../halo_cache" and name "img.png" give ".../halo_cache/img.png".
        return path + File.separator + name;
    }

}

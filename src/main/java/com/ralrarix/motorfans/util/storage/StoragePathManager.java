/*
 * Chooses the base folders for app storage once, when the class loads, using the context from
 * MyApplication. With external storage present it uses the app's external files and cache dirs,
 * and falls back to fixed folders under the external storage root when either one is null;
 * otherwise it uses the internal files and cache dirs. StorageSubDir reads filesRoot and cacheRoot
 * to form named subfolders, each public getter delegates to one of those subfolders, and
 * checkRootPath creates the two roots.
 */
package com.ralrarix.motorfans.util.storage;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Utility;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * <H3>Tips:</H3>
 * <p>
 *      1) 这个路径管理器仅仅是对项目中，各个功能模块使用外部存储的情况进行管理，管理大家在工程中使用的文件夹名称。
 * <p>
 *      2) 所有路径的根目录是在MyApplication实例上下文中得到的，这就要求所有用到外部存储空间的地方，
 *         都必须确保MyApplication已经初始化，否则可能得到空指针异常。
 * <p>
 *      3) 每个子逻辑具体拼路径的时候，就自己处理。
 * <p>
 *      4) 禁止大家在项目里，拿着根目录随便创建文件夹。
 */
public final class StoragePathManager {

    /**
     * Created during class initialization, so MyApplication.getInstance() must already return a
     * context, or the constructor throws on the null context.
     */
    private static final StoragePathManager instance = new StoragePathManager(MyApplication.getInstance());

    public static StoragePathManager getInstance() {
        return instance;
    }

    /**
     * Null when no external storage is found; getSdCardFile then returns null.
     */
    private final String sdCardRoot;

    /**
     * Package-private so that StorageSubDir can build subpaths from them; each constructor branch
     * assigns both.
     */
    final String filesRoot;
    final String cacheRoot;

    private StoragePathManager(Context ctx) {
        if (Utility.isExternalStorageExist()) {
            File fileDir = ctx.getExternalFilesDir(null);
            File cacheDir = ctx.getExternalCacheDir();
            sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            // If either app-specific external dir is missing, both roots fall back together, so
            // files and cache keep the same parent.
            if (null == fileDir || null == cacheDir) {
                filesRoot = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "HaloMotor" + File.separator + "files";

                cacheRoot = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "HaloMotor" + File.separator + "cache";
            } else {
                filesRoot = fileDir.getAbsolutePath();
                cacheRoot = cacheDir.getAbsolutePath();
            }
        } else {
            sdCardRoot = null;
            filesRoot = ctx.getFilesDir().getAbsolutePath();
            cacheRoot = ctx.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * A failed mkdirs is reported to CrashReport as a caught exception instead of being thrown, so
     * the caller carries on.
     */
    private void ensureDirectory(String path) {
        File baseFile = new File(path);
        if (!baseFile.exists()) {
            if (!baseFile.mkdirs()) {
                CrashReport.postCatchedException(
                        new NullPointerException("wtf? create baseFile failed :" + path));
            }
        }
    }

    public void checkRootPath() {
        ensureDirectory(filesRoot);
        ensureDirectory(cacheRoot);
    }

    /**
     * Each getter builds a new StorageSubDir, which creates the subfolder on demand; null means a
     * folder could not be made.
     */
    public @Nullable
    File getCacheFile(@NonNull String name) {
        return StorageSubDir.cacheStorage().resolveFile(name);
    }

    public @Nullable
    String getCacheRootPath() {
        return StorageSubDir.cacheStorage().ensureRootPath();
    }

    public @Nullable
    String getCacheFilePath(@NonNull String name) {
        return StorageSubDir.cacheStorage().resolvePath(name);
    }

    public @Nullable
    File getDraftFile(@NonNull String name) {
        return StorageSubDir.draftStorage().resolveFile(name);
    }

    public @Nullable
    String getDraftRootPath() {
        return StorageSubDir.draftStorage().ensureRootPath();
    }

    public @Nullable
    String getDraftFilePath(@NonNull String name) {
        return StorageSubDir.draftStorage().resolvePath(name);
    }

    public @Nullable
    File getDataFile(@NonNull String name) {
        return StorageSubDir.dataStorage().resolveFile(name);
    }

    public @Nullable
    String getDataFilePath(@NonNull String name) {
        return StorageSubDir.dataStorage().resolvePath(name);
    }

    public @Nullable
    File getRideFile(@NonNull String name) {
        return StorageSubDir.rideStorage().resolveFile(name);
    }

    public @Nullable
    String getRideFilePath(@NonNull String name) {
        return StorageSubDir.rideStorage().resolvePath(name);
    }

    /**
     * Joins name directly onto the external storage root and creates no folders.
     */
    public @Nullable
    File getSdCardFile(@NonNull String name) {
        if (TextUtils.isEmpty(sdCardRoot)) return null;
        return new File(sdCardRoot + File.separator + name);
    }

}

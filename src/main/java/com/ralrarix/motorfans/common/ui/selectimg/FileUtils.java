/*
 * Static helpers for the photo, crop and publish flows. Working files go under app-specific
 * folders made by appDir. Image saving runs through decodeFile, which
 * decodeSaveAndAdjustOrientation uses after it downsamples, scales and rotates a photo. IO
 * failures are logged or turned into a false or null result, and no IO exception is thrown to the
 * caller. Every stream is closed through close in a finally block.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 拍照、裁剪、发布用到的文件工具：临时文件、复制、图片压缩与方向校正、照片里的经纬度。
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    /**
     * 压缩发布图片的最长边
     */
    private static final int MAX_SIDE = 1920;

    private FileUtils() {
    }

    /**
     * Uses external app storage, or internal files when getExternalFilesDir returns null, for
     * example when external storage is not mounted; the mkdirs result is not checked.
     */
    private static File appDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 拍照用的临时图片文件，suffix 可带或不带点（"jpg" / ".jpg"）
     */
    public static File createTmpImageFile(Context context, String suffix) {
        // "jpg" and ".jpg" both become ".jpg".
        String ext = suffix.startsWith(".") ? suffix : "." + suffix;
        File file = new File(appDir(context, "images"), "IMG_" + System.currentTimeMillis() + ext);
        try {
            // If a file with this millisecond name already exists, createNewFile returns false and
            // the same File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            L.e(TAG, "createTmpImageFile: " + e.getMessage());
        }
        return file;
    }

    /**
     * 录像用的临时视频文件
     */
    public static File createTmpVideoFile() {
        File file = new File(appDir(ApplicationContext.getApplicationContext(), "videos"),
                "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            file.createNewFile();
        } catch (IOException e) {
            L.e(TAG, "createTmpVideoFile: " + e.getMessage());
        }
        return file;
    }

    /**
     * 头像裁剪结果的固定路径
     */
    public static String getClipTempFilePath() {
        // The name is fixed, so each crop overwrites the previous result.
        return new File(appDir(ApplicationContext.getApplicationContext(), "images"), "clip_temp.jpg").getAbsolutePath();
    }

    /**
     * 相册目录（保存图片用）
     */
    public static File getDcim(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "motorfans");
        // If the public DCIM folder can be neither found nor created, it falls back to a private
        // "dcim" folder under appDir.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = appDir(context, "dcim");
        }
        return dir;
    }

    /**
     * 视频预览的缓存目录
     */
    public static String getMotorVideoPreviewCachePath(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "video_preview");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean copyFile(String sourcePath, String destPath) {
        File src = new File(sourcePath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        // Creates missing parent folders so that the output stream can open.
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            L.e(TAG, "copyFile: " + e.getMessage());
            return false;
        } finally {
            // Runs on success and on failure, so neither stream stays open.
            close(in);
            close(out);
        }
    }

    /**
     * 把应用的数据库复制到外部存储（调试用），成功返回 true
     */
    public static boolean copyDb2Sdcard() {
        Context context = ApplicationContext.getApplicationContext();
        // The name only serves to get the databases folder through getParentFile.
        File dbDir = context.getDatabasePath("x").getParentFile();
        if (dbDir == null || !dbDir.exists()) {
            return false;
        }
        File[] files = dbDir.listFiles();
        if (files == null) {
            return false;
        }
        File target = appDir(context, "db_copy");
        boolean ok = true;
        for (File f : files) {
            // Each file is still copied after a failure; one failure makes the result false.
            ok &= copyFile(f.getAbsolutePath(), new File(target, f.getName()).getAbsolutePath());
        }
        return ok;
    }

    /**
     * 读入图片、按 EXIF 方向旋正、长边不超过 1920，以 JPEG 写到 dest
     */
    public static void decodeSaveAndAdjustOrientation(Context context, File source, File dest) {
        if (source == null || !source.exists()) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        // Halves the decode size until the long side is at most 3840, twice the target. Example:
        // an 8000-pixel side gives 8000>3840 then 4000>3840, so sample is 4 and about 2000 pixels
        // are decoded.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            // Bytes the decoder cannot read are copied unchanged, with no resize or rotation.
            copyFile(source.getAbsolutePath(), dest.getAbsolutePath());
            return;
        }
        int degree = readDegree(source.getAbsolutePath());
        // Continuing the example, 1920/2000 gives a scale of 0.96; images already within 1920 keep
        // scale 1.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The bitmap is rebuilt only when a rotation or a shrink is needed.
        if (degree != 0 || scale < 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degree);
            Bitmap adjusted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may hand back the source itself, so the source is recycled only when a
            // new bitmap was made.
            if (adjusted != bitmap) {
                bitmap.recycle();
                bitmap = adjusted;
            }
        }
        decodeFile(bitmap, dest, 90);
        bitmap.recycle();
    }

    /**
     * Only the three rotate tags map to degrees; flipped or transposed orientations, and
     * unreadable EXIF, give 0.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 以 quality 质量把 bitmap 存为 JPEG
     */
    public static void decodeFile(Bitmap bitmap, File dest, int quality) {
        if (bitmap == null || dest == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            // The bitmap is written as JPEG whatever the extension of dest; the caller keeps the
            // bitmap and it is not recycled here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            L.e(TAG, "decodeFile: " + e.getMessage());
        } finally {
            close(out);
        }
    }

    public static void savePhotoBitmap(Bitmap bitmap, File dest) {
        decodeFile(bitmap, dest, 100);
    }

    public static void saveBitmapToLocalDirectlyAndRecycle(Bitmap bitmap, File dest) {
        decodeFile(bitmap, dest, 100);
        // Unlike savePhotoBitmap, this takes ownership and recycles the bitmap after writing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 照片 EXIF 里的经纬度 {纬度, 经度}；没有时为 null
     */
    public static float[] getLocalImageLocationInfo(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            float[] latLong = new float[2];
            // getLatLong fills latitude then longitude and returns false when the GPS tags are
            // missing.
            if (new ExifInterface(path).getLatLong(latLong)) {
                return latLong;
            }
        } catch (IOException e) {
            L.e(TAG, "exif: " + e.getMessage());
        }
        return null;
    }

    public static Object readObjectFromFile(String path) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(path)));
            return ois.readObject();
        } catch (Exception e) {
            L.e(TAG, "readObjectFromFile: " + e.getMessage());
            return null;
        } finally {
            close(ois);
        }
    }

    /**
     * 把 source 压成只含它一个条目的 zip 写入 zipFile
     */
    public static void compressFileByZIP(File source, File zipFile) {
        ZipOutputStream zos = null;
        InputStream in = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            zos.putNextEntry(new ZipEntry(source.getName()));
            in = new FileInputStream(source);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            // Closing the zip stream afterwards writes the end of the archive, so the zip is
            // complete only after close(zos).
            zos.closeEntry();
        } catch (IOException e) {
            L.e(TAG, "compressFileByZIP: " + e.getMessage());
        } finally {
            close(in);
            close(zos);
        }
    }

    /**
     * Close errors are swallowed so that cleanup in finally blocks never throws.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

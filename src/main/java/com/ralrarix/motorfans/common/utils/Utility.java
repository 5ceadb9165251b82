/*
 * Static helpers used across the app. Most of them take display metrics, resources or strings from
 * MyApplication.getInstance() instead of a Context, so they can only run once that instance
 * exists. Pixel conversions round to the nearest whole pixel by adding 0.5 before truncating, and
 * the emptiness and equality checks treat null as empty or equal. copyImageToGallery copies a file
 * into DCIM/motorfans, registers it with MediaStore and then broadcasts a media scan for it. The
 * version helpers fall back to 0 or an empty string when the package lookup fails.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.login.LoginActivity;
import com.zenderen.android.log.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 全局通用的小工具：尺寸换算、登录状态、Gson、集合与字符串判断、版本号、存储与相册。
 */
public class Utility {

    /**
     * Used as the log tag in this class and as the fallback value of getLogTag.
     */
    private static final String TAG = "Utility";
    /**
     * A single Gson instance is shared by every caller of getGson; Gson instances can be used from
     * several threads.
     */
    private static final Gson GSON = new Gson();

    private Utility() {
    }

    /**
     * Application context for the helpers that take no Context parameter.
     */
    private static Context app() {
        return MyApplication.getInstance();
    }

    /**
     * Adding 0.5 before the cast rounds non-negative values to the nearest pixel: at density 2.0,
     * 10.3dp gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    public static int dip2px(float dp) {
        return (int) (dip2pxFloat(dp) + 0.5f);
    }

    /**
     * Applies the same rounding as dip2px(float), but reads the density of the given context
     * instead of the application's.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the value unrounded, for callers that need fractional pixels.
     */
    public static float dip2pxFloat(float dp) {
        return dp * app().getResources().getDisplayMetrics().density;
    }

    /**
     * This is the inverse of dip2px: at density 3.0, 100px gives 33.33 + 0.5, which truncates to
     * 33.
     */
    public static int px2dip(float px) {
        return (int) (px / app().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font-size setting: 14sp at
     * scaledDensity 3.3 gives 46.2 + 0.5, which becomes 46.
     */
    public static int sp2px(float sp) {
        return (int) (sp * app().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills a fresh DisplayMetrics with the size available to the app, which can be
        // smaller than the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 以本地保存的用户信息判断是否已登录
     */
    public static boolean checkHasLogin() {
        return IUserInfoHolder.userInfo.hasLogin();
    }

    /**
     * 打开登录页
     */
    public static void startLogin(Context context) {
        // A null context is ignored silently instead of throwing.
        if (context == null) {
            return;
        }
        LoginActivity.Launcher.start(context);
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * 列表元素类型的向上转换，得到一个新的列表
     */
    public static <T> List<T> transform(List<? extends T> list) {
        // Always returns a new, non-null list, and a null input gives an empty one. The elements
        // themselves are shared, not copied.
        List<T> ret = new ArrayList<>();
        if (list != null) {
            ret.addAll(list);
        }
        return ret;
    }

    /**
     * Every isEmpty overload counts null the same as an empty value.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * null 转为空串
     */
    public static String isNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean equals(Object a, Object b) {
        // Null-safe: two nulls are equal, and a null first argument is never equal to a non-null
        // second one.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        // The hash depends on order and on each element's hashCode; calling it with no arguments
        // hashes an empty array and returns 1.
        return Arrays.hashCode(values);
    }

    @SafeVarargs
    public static Pair<String, String>[] append2Array(Pair<String, String>[] origin, Pair<String, String>... more) {
        // A null origin counts as length 0. With 2 origin pairs and 1 extra pair, the result has
        // length 3 and the extra pair at index 2.
        int size = origin == null ? 0 : origin.length;
        // Java cannot create an array of a generic type, so a raw Pair array is created and the
        // unchecked warning is suppressed.
        @SuppressWarnings("unchecked")
        Pair<String, String>[] ret = new Pair[size + more.length];
        if (origin != null) {
            System.arraycopy(origin, 0, ret, 0, size);
        }
        System.arraycopy(more, 0, ret, size, more.length);
        return ret;
    }

    /**
     * 保留 scale 位小数（四舍五入），去掉末尾的 0：1.50 -> "1.5"，2.0 -> "2"
     */
    public static String formatDouble(double value, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 at scale 2 becomes 2.68.
        // toPlainString keeps 100.0 as "100" instead of "1E+2".
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * text 中第一次出现的 keyWord 以 color 高亮
     */
    public static SpannableString getHighLightKeyWord(int color, String text, String keyWord) {
        // The span is built before the checks, so a null text returns an empty span instead of
        // throwing.
        SpannableString ss = new SpannableString(isNull(text));
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyWord)) {
            return ss;
        }
        // Only the first match is coloured, and the search is case-sensitive.
        int start = text.indexOf(keyWord);
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE means text typed at either edge of the match is not coloured.
            ss.setSpan(new ForegroundColorSpan(color), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static String getString(@StringRes int resId) {
        return app().getString(resId);
    }

    /**
     * 调用者的类名，用作日志 tag
     */
    public static String getLogTag() {
        // Takes the simple name from the stack frame at index 3, so a frame class such as
        // com.x.FeedActivity$1 gives "FeedActivity$1". If the trace has 3 frames or fewer, TAG is
        // returned.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (trace.length > 3) {
            String clz = trace[3].getClassName();
            return clz.substring(clz.lastIndexOf('.') + 1);
        }
        return TAG;
    }

    public static void moveCursor2End(EditText editText) {
        if (editText != null && editText.getText() != null) {
            // Puts the caret after the last character, so typing continues at the end of the text.
            editText.setSelection(editText.getText().length());
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // If no ConnectivityManager is available, the device is reported as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked; if there is none, the result is false.
        return info != null && info.isConnected();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getRawVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Never returns null, so callers can format the result without a check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no optional fields; versionCode and versionName are always filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, "package info: " + e.getMessage());
            return null;
        }
    }

    public static boolean isExternalStorageAvailable() {
        // Only read-write mounted storage counts; a read-only mount reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageExist() {
        return isExternalStorageAvailable() && Environment.getExternalStorageDirectory() != null;
    }

    public static void makePhoneCall(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in but places no call.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String apkPath) {
        File apk = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // Without this grant, the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 让相册看到刚拍的照片
     */
    public static void updateImage2DCIM(Context context, File imageFile) {
        if (context == null || imageFile == null) {
            return;
        }
        // Asks the media scanner to index this one file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(imageFile));
        context.sendBroadcast(intent);
    }

    /**
     * 把缓存里的图片复制进相册目录并通知媒体库，成功返回 true
     */
    public static boolean copyImageToGallery(Context context, String path, String suffix) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File src = new File(path);
        if (!src.exists()) {
            return false;
        }
        // The public DCIM folder gets a "motorfans" subfolder, created on first use; if it cannot
        // be created, nothing is copied.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "motorfans");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // The name is the current time in milliseconds plus the suffix, so the suffix must include
        // its dot, for example "<millis>.gif".
        File dest = new File(dir, System.currentTimeMillis() + suffix);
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
        } catch (Exception e) {
            L.e(TAG, "copyImageToGallery: " + e.getMessage());
            return false;
        } finally {
            // Errors while closing are ignored, because the result has already been decided.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, dest.getAbsolutePath());
        // A suffix of exactly ".gif" is stored as image/gif; every other suffix is stored as
        // image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, ".gif".equals(suffix) ? "image/gif" : "image/jpeg");
        // A failed MediaStore insert is only logged; the method still returns true because the
        // file was copied.
        try {
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            L.e(TAG, "insert media: " + e.getMessage());
        }
        // The scan broadcast is sent even if the MediaStore insert failed.
        updateImage2DCIM(context, dest);
        return true;
    }
}

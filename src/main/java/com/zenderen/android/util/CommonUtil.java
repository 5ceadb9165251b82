/*
 * Stateless static helpers covering several areas. They include lenient string-to-number parsing,
 * null-aware equality and hashing, soft keyboard control, duration and date formatting, dp
 * conversion, a download call, a RecyclerView animation tweak, and package queries. Each method
 * takes everything it needs as arguments.
 */
package com.zenderen.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenderen.android.http.AsyncFileResponseHandler;
import com.zenderen.android.http.api.DownloadApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具方法
 */
public class CommonUtil {

    /**
     * @return 解析出的整数，为空或不是整数时为 0
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * @return 解析出的整数，为空或不是整数时为 defaultValue
     */
    public static int toInt(String value, int defaultValue) {
        // trim allows surrounding spaces, so " 42 " gives 42. "4.2" or a value beyond int range
        // throws NumberFormatException and yields the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * @return 解析出的长整数，为空或不是整数时为 0
     */
    public static long toLong(String value) {
        // Same rules as toInt, but for long and always falling back to 0.
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * @return 解析出的小数，为空或不是数字时为 0
     */
    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0D;
        }
        try {
            // Accepts any form Double.parseDouble takes, so "1e3" gives 1000.0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls count as equal; a null first argument equals only null.
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        // The varargs array is hashed element by element, so the result depends on order and a
        // null element counts as 0.
        return Arrays.hashCode(values);
    }

    /**
     * @return null 时返回 ""，否则原样返回
     */
    public static String isNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * @return list 为 null 时返回一个空列表
     */
    public static <T> List<T> nonnullList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    public static void hideInputMethod(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        // Without a focused view, the decor view's window token is used, so the keyboard is still
        // hidden for the activity's window.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, focus.getWindowToken());
    }

    public static void showInputMethod(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus is requested first so the input method is shown for this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 时长（秒）格式化为 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String parseDuration(long seconds) {
        // Negative input becomes 0, giving "00:00". 3725 gives hour 1, minute 125 / 60 = 2 and
        // second 5, so "01:02:05"; 125 gives "02:05".
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, rounding to the nearest pixel: 3dp at density 2.75 is 8.25,
        // which becomes 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * @param pattern 日期格式，例如 yyyyMMdd
     * @return 按格式输出的当前日期
     */
    public static String getCurrentDate(String pattern) {
        // Builds a new SimpleDateFormat per call because that class is not thread-safe; it uses
        // the device clock and default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 下载 url 到 handler 指定的文件
     */
    public static void download(String url, AsyncFileResponseHandler handler) {
        DownloadApi.ApiManager.getApi().downloadFile(url).enqueue(handler);
    }

    /**
     * 关闭 item 更新时的动画（避免刷新时闪烁）
     */
    public static void disableRecyclerViewAnimator(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Only SimpleItemAnimator can turn off change animations. Any other animator, or none, is
        // left as it is.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * @return 包名为 packageName 的应用是否有任务在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Checks at most 100 tasks, matching each task's root activity package. Tasks without a
        // base activity are skipped.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 应用的 versionName，取不到时为 ""
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A versionName missing from the package info also yields "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 正式包的请求是否不走系统代理
     */
    public static boolean forbidProxy() {
        // Returns true unconditionally, so every build gets the same answer.
        return true;
    }

    /**
     * 保留两位小数
     */
    public static String TWoString(double value) {
        // Locale.CHINA keeps '.' as the decimal separator: 2 gives "2.00" and 3.14159 gives
        // "3.14".
        return String.format(Locale.CHINA, "%.2f", value);
    }
}

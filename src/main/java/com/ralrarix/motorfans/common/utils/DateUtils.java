/*
 * Formats timestamps for display and accepts either seconds or milliseconds. toMillis normalizes
 * the value, sameDay and sameYear compare it with the device's current calendar, and each public
 * method picks a pattern. Each call builds a new SimpleDateFormat with the China locale and the
 * default time zone.
 */
package com.ralrarix.motorfans.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。时间戳小于 1e11 的按秒处理，否则按毫秒。
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    private static long toMillis(long time) {
        // For example, 1,500,000,000 is below 1e11, so it is taken as seconds and becomes
        // 1,500,000,000,000 ms. A millisecond value is already above the threshold and is left as
        // is.
        return time < 100000000000L ? time * 1000L : time;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static boolean sameYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static boolean sameDay(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Day of year alone repeats every year, so the year check is needed too.
        return sameYear(millis) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 会话里的时间标签：今天显示 HH:mm，今年显示 MM-dd HH:mm，更早显示 yyyy-MM-dd HH:mm
     */
    public static String getArticleDate(long time) {
        long millis = toMillis(time);
        if (sameDay(millis)) {
            return format("HH:mm", millis);
        } else if (sameYear(millis)) {
            return format("MM-dd HH:mm", millis);
        }
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 列表里的时间：刚刚、x分钟前、x小时前、x天前（一周内），再早显示日期
     */
    public static String getArticleDateList(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        // A future timestamp gives a negative diff and also shows 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division rounds down, so a diff of 150,000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        } else if (sameYear(millis)) {
            return format("MM-dd", millis);
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * 今年的日期只显示月日（MM月dd日），其他年份带上年份（yyyy年MM月dd日）
     */
    public static String getFormatDateDiffYear(long time) {
        long millis = toMillis(time);
        return sameYear(millis) ? format("MM月dd日", millis) : format("yyyy年MM月dd日", millis);
    }
}

/*
 * Converts between millisecond timestamps, formatted strings and calendar fields, all in the
 * device's default time zone through Calendar.getInstance. DateTransformer wraps a Calendar built
 * by one of the newDateTransformer factories. It turns that Calendar back into a timestamp or into
 * a year-month-day string.
 */
package com.zenderen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具：时间戳均为毫秒，月份为 1 到 12
 */
public class TimeUtil {

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString(SimpleDateFormat format) {
        return getTime(getCurrentTimeInLong(), format);
    }

    /**
     * The caller owns format. SimpleDateFormat keeps internal state, so one instance must not be
     * used from several threads at once.
     */
    public static String getTime(long timeInMillis, SimpleDateFormat format) {
        return format.format(new Date(timeInMillis));
    }

    /**
     * @return 按 format 解析出的时间戳，解析失败时为 0
     */
    public static long parseData2Stamp(String date, String format) {
        try {
            // The pattern is parsed in the default locale. A null date or format ends in the catch
            // and gives 0, as does text that does not match the pattern. Note that 0 is also a
            // real timestamp, the epoch.
            Date parsed = new SimpleDateFormat(format).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getYear(long timeInMillis) {
        return calendarOf(timeInMillis).get(Calendar.YEAR);
    }

    /**
     * @return 1 到 12
     */
    public static int getMonth(long timeInMillis) {
        // Calendar.MONTH counts from 0, so the +1 gives 1 for January through 12 for December.
        return calendarOf(timeInMillis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long timeInMillis) {
        return calendarOf(timeInMillis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @return 当天 0 点的时间戳
     */
    public static long getDayBeginning(long timeInMillis) {
        // Clears the time fields in local time; for example, 15:42:10.500 becomes 00:00:00.000 of
        // the same day.
        Calendar calendar = calendarOf(timeInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayBeginning() {
        return getDayBeginning(getCurrentTimeInLong());
    }

    public static DateTransformer newDateTransformer(long timeInMillis) {
        return new DateTransformer(calendarOf(timeInMillis));
    }

    /**
     * @param month 0 到 11（与 {@link Calendar#MONTH} 相同）
     * @return 该日 0 点
     */
    public static DateTransformer newDateTransformer(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field, so the time of day is midnight rather than the current time.
        // The calendar is lenient, so month 12 or day 32 rolls over into the next year or month.
        calendar.clear();
        calendar.set(year, month, day);
        return new DateTransformer(calendar);
    }

    private static Calendar calendarOf(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    /**
     * 一个日期，可取时间戳或按年、月（1 到 12）、日格式化
     */
    public static class DateTransformer {
        private final Calendar calendar;

        DateTransformer(Calendar calendar) {
            this.calendar = calendar;
        }

        public long getMillisInLong() {
            return calendar.getTimeInMillis();
        }

        /**
         * @param format 依次传入年、月、日三个整数，例如 "%04d-%02d-%02d"
         */
        public String getFormat(String format) {
            // The month goes back from the 0-based Calendar field to 1-based here, so a month
            // index of 0 prints as 01 with "%02d".
            return String.format(format, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }
}

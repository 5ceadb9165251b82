/*
 * Static helpers that turn timestamps and second counts into display strings and compare dates.
 * The riding summary builds the month, day, weekday and a time-of-day word from a timestamp, then
 * appends distance and duration text. The other helpers format seconds as hh:mm:ss and check
 * whether two instants share a day or a month. Some take milliseconds and others seconds, as noted
 * on each.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import com.zenderen.android.util.CommonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static String getRidingTimeStr(String time, String hugeDis, String totalTime) {
        try {
            // The input must match the year-month-day hour:minute pattern below; a string that
            // fails to parse yields an empty result instead of an exception.
            long timestamp = date2TimeStamp(time, "yyyy年MM月dd日 HH:mm");
            return getRidingTimeStr(timestamp, hugeDis, totalTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getRidingTimeStr(long timestamp, String hugeDis, String totalTime) {
        StringBuilder ridingTimeStr = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        // Calendar months run from 0, hence the +1; the date is read in the device's default time
        // zone.
        ridingTimeStr.append(calendar.get(Calendar.MONTH) + 1)
                .append("月")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("日");
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (Calendar.MONDAY == dayOfWeek) {
            ridingTimeStr.append("周一");
        } else if (Calendar.TUESDAY == dayOfWeek) {
            ridingTimeStr.append("周二");
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            ridingTimeStr.append("周三");
        } else if (Calendar.THURSDAY == dayOfWeek) {
            ridingTimeStr.append("周四");
        } else if (Calendar.FRIDAY == dayOfWeek) {
            ridingTimeStr.append("周五");
        } else if (Calendar.SATURDAY == dayOfWeek) {
            ridingTimeStr.append("周六");
        } else if (Calendar.SUNDAY == dayOfWeek) {
            ridingTimeStr.append("周日");
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours fall into buckets: 0–4 凌晨, 5–8 早上, 9–10 上午, 11–17 下午, 18–23 晚上; for example, 10:30
        // gives 上午.
        if (hour < 5) {
            ridingTimeStr.append("凌晨");
        } else if (hour < 9) {
            ridingTimeStr.append("早上");
        } else if (hour < 11) {
            ridingTimeStr.append("上午");
        } else if (hour < 18) {
            ridingTimeStr.append("下午");
        } else {
            ridingTimeStr.append("晚上");
        }
        // hugeDis must be a numeric string; it is parsed as a double before CommonUtil.TWoString
        // formats it, while totalTime is appended unchanged.
        ridingTimeStr.append("的骑行，骑行" + CommonUtil.TWoString(Double.parseDouble(hugeDis))).append("km，耗时" + totalTime);
        return ridingTimeStr.toString();
    }

    public static long date2TimeStamp(String date_str, String format) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.parse(date_str).getTime();
    }

    /**
     * 秒为单位转换为00:00:00格式的时间
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00:00";
        } else {
            // Example: 125 s gives minute 2 and second 5, so "00:02:05"; 3725 s gives minute 62,
            // so hour 1, minute 2 and second 3725-3600-120=5, which is "01:02:05". Zero or
            // negative input returns "00:00:00".
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = "";
        // Pads only 0–9 to two digits; values of 10 and up, and negative values, are printed as
        // they are.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Takes milliseconds and compares the year, month and day of month in the default time zone.
     */
    public static boolean isSameDay(long left, long right){
        Date rd = new Date(right);
        Date ld = new Date(left);
        return rd.getYear() == ld.getYear() && rd.getMonth() == ld.getMonth() && rd.getDate() == ld.getDate();
    }

    public static boolean checkIsSameMonth(long left, long right) {
        // These timestamps are in seconds and are scaled to milliseconds here.
        Date ldate = new Date(left * 1000L);
        Date rdate = new Date(right * 1000L);
        Calendar lcal = Calendar.getInstance();
        Calendar rcal = Calendar.getInstance();

        lcal.setTime(ldate);
        rcal.setTime(rdate);

        return lcal.get(Calendar.YEAR) == rcal.get(Calendar.YEAR)
                && lcal.get(Calendar.MONTH) == rcal.get(Calendar.MONTH);
    }

    public static int[] getYearAndMonth(long lastTimestamp) {
        int[] ymArray = new int[2];
        //时间戳以秒为单位，需要转换成毫秒
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(lastTimestamp * 1000L));
        ymArray[0] = cal.get(Calendar.YEAR);
        // Index 0 holds the year and index 1 the 0-based month, so March comes back as 2.
        ymArray[1] = cal.get(Calendar.MONTH);
        return ymArray;
    }
}

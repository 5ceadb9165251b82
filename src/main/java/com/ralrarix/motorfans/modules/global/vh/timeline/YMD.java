/*
 * Value type for a calendar day: year, month and day, built either directly or from a millisecond
 * timestamp through TimeUtil. Two instances are equal when all three fields match, so it can serve
 * as a map key to group items by day.
 */
package com.ralrarix.motorfans.modules.global.vh.timeline;

import android.support.annotation.IntRange;

import com.zenderen.android.util.TimeUtil;

/**
 * 年月日对象
 */
public final class YMD {

    int year;

    /**
     * IntRange is a lint hint only and is not checked at run time, so out-of-range values are
     * stored as given.
     */
    @IntRange(from = 1, to = 12)
    int month;

    @IntRange(from = 1, to = 31)
    int day;

    public YMD(int year, @IntRange(from = 1, to = 12) int month, @IntRange(from = 1, to = 31) int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Each field comes from a separate TimeUtil call on the same instant.
     */
    public YMD(long ms) {
        this.year = TimeUtil.getYear(ms);
        this.month = TimeUtil.getMonth(ms);
        this.day = TimeUtil.getDay(ms);
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        YMD ymd = (YMD) o;
        return year == ymd.year &&
               month == ymd.month &&
               day == ymd.day;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in with factor 31; for year 1, month 2, day 3 it is
        // (1*31+2)*31+3 = 1026.
        int result = year;
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    public int getYear() {
        return year;
    }

    @IntRange(from = 1, to = 12)
    public int getMonth() {
        return month;
    }

    @IntRange(from = 1, to = 31)
    public int getDay() {
        return day;
    }
}

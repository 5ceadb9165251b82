/*
 * Immutable year-and-month value that can be passed through Android parcels or Java serialization.
 * now() reads the current year and month from TimeUtil and stores them without conversion, so it
 * depends on TimeUtil returning the 1-based month numbers that the Month constants define.
 * previous() steps back one month and rolls over from January to December of the previous year.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order.
 */
package com.ralrarix.motorfans.modules.carbarn.neo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.zenderen.android.util.TimeUtil;

import java.io.Serializable;

public class MonthBean implements Parcelable, Serializable {
    private final int year;

    @IntRange(from = Month.JANUARY, to = Month.DECEMBER)
    @MonthBean.Month private final int month;

    public MonthBean(int year, @IntRange(from = Month.JANUARY, to = Month.DECEMBER) @Month int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes year and then month, the same order the Parcel constructor reads them in, so any
        // change must be made to both together.
        dest.writeInt(this.year);
        dest.writeInt(this.month);
    }

    protected MonthBean(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
    }

    public static final Creator<MonthBean> CREATOR = new Creator<MonthBean>() {
        @Override
        public MonthBean createFromParcel(Parcel source) {
            return new MonthBean(source);
        }

        @Override
        public MonthBean[] newArray(int size) {
            return new MonthBean[size];
        }
    };

    public static MonthBean now() {
        final long currentTimeMills = System.currentTimeMillis();
        final int year = TimeUtil.getYear(currentTimeMills);
        final int month = TimeUtil.getMonth(currentTimeMills);
        return new MonthBean(year, month);
    }

    public static MonthBean previous(@NonNull MonthBean current) {
        final int previousMonth;
        final int previousYear;
        // Uses <= rather than == so any month value at or below January rolls over. For example,
        // 2020/1 gives 2019/12, while 2020/5 gives 2020/4.
        if (current.month <= Month.JANUARY) {
            previousMonth = Month.DECEMBER;
            previousYear = current.year - 1;
        } else {
            previousMonth = current.month - 1;
            previousYear = current.year;
        }
        return new MonthBean(previousYear, previousMonth);
    }

    /**
     * Month constants are numbered 1 to 12. The annotation declares no retention and no IntDef, so
     * it only documents which values a month field is expected to hold.
     */
    public @interface Month {
        int JANUARY   = 1;
        int FEBRUARY  = 2;
        int MARCH     = 3;
        int APRIL     = 4;
        int MAY       = 5;
        int JUNE      = 6;
        int JULY      = 7;
        int AUGUST    = 8;
        int SEPTEMBER = 9;
        int OCTOBER   = 10;
        int NOVEMBER  = 11;
        int DECEMBER  = 12;
    }
}

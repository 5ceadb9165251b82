/*
 * Immutable year-and-quarter value, with quarters numbered 0 to 3, that can be passed through
 * Android parcels or Java serialization. now() converts the current month from TimeUtil into a
 * quarter with month2Quarter. previous() steps back one quarter and rolls over from quarter 0 to
 * quarter 3 of the previous year. getMonthRange() turns the quarter back into its first and last
 * month.
 */
package com.ralrarix.motorfans.modules.carbarn.neo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.zenderen.android.util.TimeUtil;

import java.io.Serializable;

public class QuarterBean implements Parcelable, Serializable {
    private final int year;

    @IntRange(from = QuarterDef.ZERO)
    @QuarterBean.QuarterDef
    private final int quarter;

    @QuarterDef
    public static int month2Quarter(@IntRange(from = MonthBean.Month.JANUARY, to = MonthBean.Month.DECEMBER) int month) {
        // Integer division groups the months in threes: months 1 to 3 give 0, months 4 to 6 give
        // 1, and month 12 gives 3.
        return (month-1) / 3;
    }

    public static QuarterBean now() {
        final long currentTimeMills = System.currentTimeMillis();
        final int year = TimeUtil.getYear(currentTimeMills);
        final int month = TimeUtil.getMonth(currentTimeMills);
        final int quarter = month2Quarter(month);
        return new QuarterBean(year, quarter);
    }

    public static QuarterBean previous(@NonNull QuarterBean mine){
        final int oldQuarter = mine.quarter;
        final int newQuarter;
        final int newYear;

        // Any quarter at or below 0 rolls over to quarter 3 of the year before. For example,
        // 2020/0 becomes 2019/3, while 2020/2 becomes 2020/1.
        if(oldQuarter<=QuarterDef.ZERO) {
            newQuarter = QuarterDef.THREE;
            newYear = mine.year - 1;
        }else{
            newQuarter = oldQuarter-1;
            newYear = mine.year;
        }

        return new QuarterBean(newYear, newQuarter);
    }

    public QuarterBean(int year, @QuarterDef int quarter) {
        this.year = year;
        this.quarter = quarter;
    }

    public int getYear() {
        return year;
    }

    @QuarterDef public int getQuarter() {
        return quarter;
    }

    public Pair<Integer, Integer> getMonthRange() {
        // Returns the first and last month of the quarter, both inclusive. For example, quarter 1
        // gives (4, 6) and quarter 3 gives (10, 12).
        return Pair.create(quarter * 3 + 1, (quarter + 1) * 3);
    }

    @interface QuarterDef {
        int ZERO = 0;
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes year and then quarter, the same order the Parcel constructor reads them in.
        dest.writeInt(this.year);
        dest.writeInt(this.quarter);
    }

    protected QuarterBean(Parcel in) {
        this.year = in.readInt();
        this.quarter = in.readInt();
    }

    public static final Creator<QuarterBean> CREATOR = new Creator<QuarterBean>() {
        @Override
        public QuarterBean createFromParcel(Parcel source) {
            return new QuarterBean(source);
        }

        @Override
        public QuarterBean[] newArray(int size) {
            return new QuarterBean[size];
        }
    };
}

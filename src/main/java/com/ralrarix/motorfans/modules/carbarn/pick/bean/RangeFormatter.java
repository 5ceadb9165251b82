/*
 * Turns an optional minimum and maximum into display text by choosing a format string according to
 * which bounds are present, then formatting both values with positional arguments. The base class
 * uses four formats for whole numbers. PriceFormatter divides by 10000 and also chooses between
 * one-decimal and whole forms, depending on whether each bound is an exact multiple of 10000. Both
 * classes are Parcelable, and the subclass writes the base strings first so that its reading
 * constructor can hand the same parcel to the base.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.Locale;

public class RangeFormatter implements Parcelable {
    /**
     * The order is: no bound, max only, min only, both bounds.
     */
    protected final String format1, format2, format3, format4;

    public RangeFormatter(String format1, String format2, String format3, String format4) {
        this.format1 = format1;
        this.format2 = format2;
        this.format3 = format3;
        this.format4 = format4;
    }

    public String format(@Nullable Integer min, @Nullable Integer max) {
        String format;
        if (min == null) {
            if (max == null) format = format1;
            else {
                format = format2;
            }
        } else {
            if (max == null) format = format3;
            else format = format4;
        }

        // Both values are passed and each format picks its value by position (%1$ min, %2$ max);
        // for example "%2$dmm以下" with max 800 gives 800mm以下.
        return String.format(Locale.CHINA, format, min, max);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order.
        dest.writeString(this.format1);
        dest.writeString(this.format2);
        dest.writeString(this.format3);
        dest.writeString(this.format4);
    }

    protected RangeFormatter(Parcel in) {
        this.format1 = in.readString();
        this.format2 = in.readString();
        this.format3 = in.readString();
        this.format4 = in.readString();
    }

    public static final Parcelable.Creator<RangeFormatter> CREATOR = new Parcelable.Creator<RangeFormatter>() {
        @Override
        public RangeFormatter createFromParcel(Parcel source) {
            return new RangeFormatter(source);
        }

        @Override
        public RangeFormatter[] newArray(int size) {
            return new RangeFormatter[size];
        }
    };

    /**
     * Example traces: min 15000 with no max gives 1.5 and the one-decimal min format, 1.5万以上; min
     * 20000 with no max gives 2万以上; min 10000 with max 25000 gives 1-2.5万.
     */
    public static class PriceFormatter extends RangeFormatter {
        String customFormat;// 无上下限，如：自定义
        String minOneDecimalFormat;// 10200-:%1$.1f万以上
        String minWholeFormat;// 10000-:%1$.0f万以上
        String maxOneDecimalFormat;// -10200: %2$.1f万以下
        String maxWholeFormat;// -10000: %2$.0f万以下
        String rangeOneDecimalFormat;// 10200-20300:%1$.1f-%2$.1f万
        String rangeMinOneMaxWholeFormat;// 10200-20000:%1$.1f-%2$.0f万
        String rangeMinWholeMaxOneFormat;// 10000-20300:%1$.0f-%2$.1f万
        String rangeWholeFormat;// 10000-20000:%1$.0f-%2$.0f万

        public PriceFormatter(String customFormat, String minOneDecimalFormat, String minWholeFormat, String maxOneDecimalFormat, String maxWholeFormat, String rangeOneDecimalFormat, String rangeMinOneMaxWholeFormat, String rangeMinWholeMaxOneFormat, String rangeWholeFormat) {
            // The base fields receive four of the strings, but format below reads only this
            // class's own fields.
            super(customFormat, minOneDecimalFormat, maxOneDecimalFormat, rangeOneDecimalFormat);

            this.customFormat = customFormat;
            this.minOneDecimalFormat = minOneDecimalFormat;
            this.minWholeFormat = minWholeFormat;
            this.maxOneDecimalFormat = maxOneDecimalFormat;
            this.maxWholeFormat = maxWholeFormat;
            this.rangeOneDecimalFormat = rangeOneDecimalFormat;
            this.rangeMinOneMaxWholeFormat = rangeMinOneMaxWholeFormat;
            this.rangeMinWholeMaxOneFormat = rangeMinWholeMaxOneFormat;
            this.rangeWholeFormat = rangeWholeFormat;
        }

        @Override
        public String format(@Nullable Integer min, @Nullable Integer max) {
            String format;
            Float l = null, h = null;
            if (min == null) {
                if (max == null) format = customFormat;
                else {
                    h = max / 10000f;
                    // Only a positive remainder selects the one-decimal form, so 10200 shows as
                    // 1.0 rather than 1, and a negative non-multiple uses the whole form.
                    if (max % 10000 > 0) format = maxOneDecimalFormat;
                    else format = maxWholeFormat;
                }
            } else {
                l = min / 10000f;
                if (max == null) {
                    if (min % 10000 > 0) format = minOneDecimalFormat;
                    else format = minWholeFormat;
                } else {
                    h = max / 10000f;
                    if (min % 10000 > 0) {
                        if (max % 10000 > 0) format = rangeOneDecimalFormat;
                        else format = rangeMinOneMaxWholeFormat;
                    } else {
                        if (max % 10000 > 0) format = rangeMinWholeMaxOneFormat;
                        else format = rangeWholeFormat;
                    }
                }
            }

            // Locale.CHINA fixes the decimal separator as '.' whatever the device locale.
            return String.format(Locale.CHINA, format, l, h);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base strings go first, then the nine subclass strings; PriceFormatter(Parcel)
            // reads them in the same order, starting with super(in).
            super.writeToParcel(dest, flags);
            dest.writeString(this.customFormat);
            dest.writeString(this.minOneDecimalFormat);
            dest.writeString(this.minWholeFormat);
            dest.writeString(this.maxOneDecimalFormat);
            dest.writeString(this.maxWholeFormat);
            dest.writeString(this.rangeOneDecimalFormat);
            dest.writeString(this.rangeMinOneMaxWholeFormat);
            dest.writeString(this.rangeMinWholeMaxOneFormat);
            dest.writeString(this.rangeWholeFormat);
        }

        protected PriceFormatter(Parcel in) {
            super(in);
            this.customFormat = in.readString();
            this.minOneDecimalFormat = in.readString();
            this.minWholeFormat = in.readString();
            this.maxOneDecimalFormat = in.readString();
            this.maxWholeFormat = in.readString();
            this.rangeOneDecimalFormat = in.readString();
            this.rangeMinOneMaxWholeFormat = in.readString();
            this.rangeMinWholeMaxOneFormat = in.readString();
            this.rangeWholeFormat = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<PriceFormatter> CREATOR = new Parcelable.Creator<PriceFormatter>() {
            @Override
            public PriceFormatter createFromParcel(Parcel source) {
                // This is used when a PriceFormatter is unparcelled, so the nine extra strings are
                // restored and price formatting keeps its subclass behaviour.
                return new PriceFormatter(source);
            }

            @Override
            public PriceFormatter[] newArray(int size) {
                return new PriceFormatter[size];
            }
        };
    }
}

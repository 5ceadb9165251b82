/*
 * Represents one filter condition with an optional minimum and maximum, such as a price, volume or
 * height range, and turns it into a label through a RangeFormatter. The label is cached and
 * cleared whenever a bound changes, and a caller-supplied display name can replace it. Static
 * factories pair each group index with its shared formatter. The class is Parcelable, so
 * conditions can travel between Android components.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionVo;

public final class RangeCondition extends BaseCondition implements RangeConditionVo {
    /**
     * String constants for the prefix argument of rangeKey.
     */
    public @interface Prefix {
        String PRICE = "price";
        String VOLUME = "volume";
        String HEIGHT = "height";
    }

    /**
     * Shared by every price condition; the bounds are divided by 10000 before formatting (see
     * PriceFormatter).
     */
    public static final RangeFormatter priceFormatter = new RangeFormatter.PriceFormatter(
            "自定义",
            "%1$.1f万以上",
            "%1$.0f万以上",

            "%2$.1f万以下",
            "%2$.0f万以下",

            "%1$.1f-%2$.1f万",
            "%1$.1f-%2$.0f万",
            "%1$.0f-%2$.1f万",
            "%1$.0f-%2$.0f万"
    );
    /**
     * Whole-number formats in the order none, max only, min only, both; for example min 125 and
     * max 250 give 125-250cc.
     */
    public static final RangeFormatter volumeFormatter = new RangeFormatter(
            "不限",

            "%2$dcc以下",
            "%1$dcc以上",
            "%1$d-%2$dcc"
    );

    public static final RangeFormatter heightFormatter = new RangeFormatter(
            "不限",

            "%2$dmm以下",
            "%1$dmm以上",
            "%1$d-%2$dmm"
    );

    @Nullable
    protected Integer min;
    @Nullable
    protected Integer max;
    @NonNull
    protected final RangeFormatter formatter;
    /**
     * The cached label is transient and is not written to the parcel, so a custom display name is
     * lost after parcelling.
     */
    private transient String displayText;

    public RangeCondition(@GroupIndex int groupIndex, String key, @Nullable Integer min, @Nullable Integer max, @NonNull RangeFormatter formatter) {
        super(groupIndex, key);
        this.min = min;
        this.max = max;
        this.formatter = formatter;
    }

    @Nullable
    @Override
    public Integer getMin() {
        return min;
    }

    @Nullable
    @Override
    public Integer getMax() {
        return max;
    }

    @Override
    public void setMin(@Nullable Integer min) {
        this.displayText = null;
        this.min = min;
    }

    @Override
    public void setMax(@Nullable Integer max) {
        this.displayText = null;
        this.max = max;
    }

    @Override
    public String getDisplayText() {
        // An empty string counts as not cached, so setDisplayName("") falls back to the formatter.
        if (TextUtils.isEmpty(displayText)) {
            displayText = formatter.format(min, max);
        }
        return displayText;
    }

    public void setDisplayName(String displayName) {
        // The custom name holds until the next setMin or setMax, which clears it.
        this.displayText = displayName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and the Parcel constructor below must read them back
        // in the same order.
        dest.writeInt(this.groupIndex);
        dest.writeString(this.key);
        dest.writeValue(this.min);
        dest.writeValue(this.max);
        dest.writeParcelable(this.formatter, flags);
    }

    protected RangeCondition(Parcel in) {
        super(in.readInt(), in.readString());
        this.min = (Integer) in.readValue(Integer.class.getClassLoader());
        this.max = (Integer) in.readValue(Integer.class.getClassLoader());
        this.formatter = in.readParcelable(RangeFormatter.class.getClassLoader());
    }

    /**
     * @return 例如：price-1-1000
     */
    public static String rangeKey(@Prefix String prefix, @Nullable Integer min, @Nullable Integer max) {
        // A null bound becomes the text null, so rangeKey(PRICE, null, 5000) gives
        // price-null-5000.
        return prefix + "-" + min + "-" + max;
    }

    public static RangeCondition price(String key, @Nullable Integer min, @Nullable Integer max) {
        return new RangeCondition(GroupIndex.PRICE, key, min, max, priceFormatter);
    }

    public static RangeCondition volume(String key, @Nullable Integer min, @Nullable Integer max) {
        return new RangeCondition(GroupIndex.VOLUME, key, min, max, volumeFormatter);
    }

    public static RangeCondition height(String key, @Nullable Integer min, @Nullable Integer max) {
        return new RangeCondition(GroupIndex.HEIGHT, key, min, max, heightFormatter);
    }

    public static final Creator<RangeCondition> CREATOR = new Creator<RangeCondition>() {
        @Override
        public RangeCondition createFromParcel(Parcel source) {
            return new RangeCondition(source);
        }

        @Override
        public RangeCondition[] newArray(int size) {
            return new RangeCondition[size];
        }
    };

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact same class, then the base fields, both bounds, the formatter
        // and the cached label.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        RangeCondition that = (RangeCondition) o;
        return Utility.equals(min, that.min) &&
                Utility.equals(max, that.max) &&
                Utility.equals(this.formatter, that.formatter) &&
                Utility.equals(this.displayText, that.displayText)
                ;
    }

    @Override
    public int hashCode() {
        // displayText is left out here; equals compares a superset of these fields, so equal
        // objects still share a hash.
        return Utility.hash(super.hashCode(), min, max, formatter);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

/*
 * Describes one displacement range in cubic centimetres, with a required lower bound, an optional
 * upper bound and a selected flag. The row holder receives it through setToViewHolder. It reads
 * getDisplayInfo for the label and getMin and getMax for the query values.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.popup;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

import java.util.Locale;

/**
 * Desc : 排量数据
 */

public class DisplacementItemVOImpl implements PopupFilterRbItemVO {
    /**
     * Starts unselected, and DisplacementFilterDataSet changes it through setSelected.
     */
    private boolean selected = false;

    /**
     * For example, of(50, 125) is labelled "50-125cc" and reports min "50" and max "125". of(1000,
     * null) is labelled "1000cc以上" and reports max as null.
     */
    public static DisplacementItemVOImpl of(@NonNull Integer min, Integer max) {
        return new DisplacementItemVOImpl(min, max);
    }

    @NonNull
    private final Integer minValue;
    private final Integer maxValue;

    public DisplacementItemVOImpl(@NonNull Integer minValue, Integer maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> dataAbsViewHolder) {
        dataAbsViewHolder.setData(this);
    }

    @Override
    public CharSequence getDisplayInfo() {
        // A null maxValue picks the open-ended label, and any other value picks the min-max label.
        return maxValue == null ?
                String.format(Locale.CHINESE, "%dcc以上", minValue)
                : String.format(Locale.CHINESE, "%d-%dcc", minValue, maxValue);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean hasSelected() {
        return this.selected;
    }

    @Override
    public String getMin() {
        if (minValue == null) {
            return null;
        } else {
            return String.valueOf(minValue);
        }
    }

    @Override
    public String getMax() {
        if (maxValue == null) {
            return null;
        } else {
            return String.valueOf(maxValue);
        }
    }


}

/*
 * Holds a year label and a date for one riding-time choice. It pushes itself into a
 * ChooseRidingTimeVH through setToViewHolder.
 */
package com.ralrarix.motorfans.edit.vo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.edit.view.ChooseRidingTimeVH;

public class ChooseRidingTimeVO implements DataSet.Data<ChooseRidingTimeVO, ChooseRidingTimeVH> {

    /**
     * year may be null and date is annotated non-null, but neither argument is checked.
     */
    public ChooseRidingTimeVO(@Nullable String year, @NonNull String date) {
        this.year = year;
        this.date = date;
    }

    private String year;

    private String date;

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * Passes this object itself, so the holder reads whatever year and date are set at bind time.
     */
    @Override
    public void setToViewHolder(ChooseRidingTimeVH holder) {
        holder.setData(this);
    }
}

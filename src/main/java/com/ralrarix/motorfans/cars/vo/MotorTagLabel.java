/*
 * Describes a label with an on/off tag flag, and orders labels so that those with tag set come
 * first.
 */
package com.ralrarix.motorfans.cars.vo;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class MotorTagLabel implements Comparable<MotorTagLabel> {

    @SerializedName("tag")
    public boolean tag;
    @SerializedName("labelId")
    public String labelId;
    @SerializedName("labelName")
    public String labelName;

    @Override
    public int compareTo(@NonNull MotorTagLabel motorTagLabel) {
        // The arguments are swapped to sort in descending order: with this.tag true and the other
        // false, compare(false, true) gives -1, so this label sorts first.
        return compare(motorTagLabel.tag, tag);
    }

    public static int compare(boolean x, boolean y) {
        return (x == y) ? 0 : (x ? 1 : -1);
    }
}

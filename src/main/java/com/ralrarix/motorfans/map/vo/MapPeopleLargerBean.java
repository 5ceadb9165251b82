/*
 * Gson fills this read-only reply through the serialized names, since it has no setters or
 * constructor, and @Keep stops shrinking from removing or renaming those fields. A missing key
 * leaves totalNums at 0 and a bound at null.
 */
package com.ralrarix.motorfans.map.vo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * How many riders a larger area around the searched one holds, and that area's bounds.
 */
@Keep
public class MapPeopleLargerBean {

    @SerializedName("totalNums")
    private int totalNums;
    /**
     * The bounds arrive as strings, so callers must parse them before using them as coordinates.
     */
    @SerializedName("lonLeft")
    private String lonLeft;
    @SerializedName("lonRight")
    private String lonRight;
    @SerializedName("latTop")
    private String latTop;
    @SerializedName("latBottom")
    private String latBottom;

    public int getTotalNums() {
        return totalNums;
    }

    public String getLonLeft() {
        return lonLeft;
    }

    public String getLonRight() {
        return lonRight;
    }

    public String getLatTop() {
        return latTop;
    }

    public String getLatBottom() {
        return latBottom;
    }
}

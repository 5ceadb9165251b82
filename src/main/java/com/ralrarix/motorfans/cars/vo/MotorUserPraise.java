/*
 * Holds one user rating entry for Gson: a string code for the rated part, an integer score and the
 * chosen label ids in one string.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MotorUserPraise {

    /**
     * These are the type codes, one per rated part, in the same order as the score fields of
     * MotorScore.
     */
    public static final String TYPE_TOTAL = "1";
    public static final String TYPE_DRIVE = "2";
    public static final String TYPE_OIL = "3";
    public static final String TYPE_QUALITY = "4";
    public static final String TYPE_SHOW = "5";
    public static final String TYPE_COMFORT = "6";

    @SerializedName("type")
    public String type;
    @SerializedName("score")
    public int score;
    @SerializedName("labelIds")
    public String labelIds;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScoreType {
    }
}

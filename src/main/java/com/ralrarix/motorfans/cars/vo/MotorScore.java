/*
 * Carries a rating split into a total and five part scores, all kept as strings. Gson fills the
 * fields by their serialized names, and the Parcel methods let the object be passed between
 * Android components.
 */
package com.ralrarix.motorfans.cars.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MotorScore implements Parcelable {

    @SerializedName("totalScore")
    public String totalScore;
    @SerializedName("driveScore")
    public String driveScore;
    @SerializedName("oilScore")
    public String oilScore;
    @SerializedName("qualityScore")
    public String qualityScore;
    @SerializedName("showScore")
    public String showScore;
    @SerializedName("comfortScore")
    public String comfortScore;

    /**
     * Returns the five part scores in the fixed order drive, oil, quality, show, comfort and
     * leaves out totalScore; an entry is null when its JSON field was missing.
     */
    public String[] getDataArray() {
        return new String[]{driveScore, oilScore, qualityScore, showScore, comfortScore};
    }

    public static final Parcelable.Creator<MotorScore> CREATOR = new Parcelable.Creator<MotorScore>() {
        @Override
        public MotorScore createFromParcel(Parcel in) {
            return new MotorScore(in);
        }

        @Override
        public MotorScore[] newArray(int size) {
            return new MotorScore[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other moves values into the wrong fields.
     */
    protected MotorScore(Parcel in) {
        this.totalScore = in.readString();
        this.driveScore = in.readString();
        this.oilScore = in.readString();
        this.qualityScore = in.readString();
        this.showScore = in.readString();
        this.comfortScore = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalScore);
        dest.writeString(this.driveScore);
        dest.writeString(this.oilScore);
        dest.writeString(this.qualityScore);
        dest.writeString(this.showScore);
        dest.writeString(this.comfortScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

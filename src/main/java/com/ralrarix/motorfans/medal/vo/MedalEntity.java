/*
 * Medal record decoded from the medal API, also used for the marker rows the presenter inserts to
 * lay medals out in a grid. The factory methods build entries that carry only a negative achvId,
 * plus a name for titles, and the adapter turns that id into a view type. The Parcelable code
 * covers only some fields, so rank, completed, receiveDate, total and detail come back at their
 * default values after a parcel round trip.
 */
package com.ralrarix.motorfans.medal.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class MedalEntity implements Parcelable {

    /**
     * Negative marker ids: the adapter shows ID_TITLE and ID_BOTTOM with their own layouts and
     * draws ID_NULL as an empty medal cell.
     */
    public static final int ID_TITLE = -1;
    public static final int ID_BOTTOM = -2;
    public static final int ID_NULL = -3;

    /**
     * Grid column count used by the presenter's row padding.
     */
    public static final int COLUMN = 3;

    /**
     * Expected to hold a MedalState value; GET selects the complete logo and COMPLETE can show the
     * acquired badge.
     */
    @MedalState
    public int status;
    public String rank;
    public int threshold;
    public String content, completeLogo, incompleteLogo, name, completed;
    public long receiveDate, createDate;
    public int total, typeId;
    public String detail, typeName;
    public int achvId;

    public MedalEntity() {
    }


    /**
     * Reads must follow writeToParcel's order and types exactly; changing one without the other
     * shifts every later field.
     */
    protected MedalEntity(Parcel in) {
        this.achvId = in.readInt();
        this.completeLogo = in.readString();
        this.incompleteLogo = in.readString();
        this.content = in.readString();
        this.createDate = in.readLong();
        this.name = in.readString();
        this.status = in.readInt();
        this.threshold = in.readInt();
        this.typeId = in.readInt();
        this.typeName = in.readString();
        // TODO: 补充parcel
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.achvId);
        dest.writeString(this.completeLogo);
        dest.writeString(this.incompleteLogo);
        dest.writeString(this.content);
        dest.writeLong(this.createDate);
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeInt(this.threshold);
        dest.writeInt(this.typeId);
        dest.writeString(this.typeName);
        // TODO: 补充parcel
    }

    /**
     * Padding cell that fills the rest of a grid row; only achvId is set.
     */
    public static MedalEntity createNull(){
        MedalEntity medalEntity = new MedalEntity();
        medalEntity.achvId = ID_NULL;
        return medalEntity;
    }

    public static MedalEntity createTitle(String typeName){
        MedalEntity medalEntity = new MedalEntity();
        medalEntity.achvId = ID_TITLE;
        medalEntity.name = typeName;
        return medalEntity;
    }

    public static MedalEntity createBottom(){
        MedalEntity medalEntity = new MedalEntity();
        medalEntity.achvId = ID_BOTTOM;
        return medalEntity;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalEntity> CREATOR = new Creator<MedalEntity>() {
        @Override
        public MedalEntity createFromParcel(Parcel in) {
            return new MedalEntity(in);
        }

        @Override
        public MedalEntity[] newArray(int size) {
            return new MedalEntity[size];
        }
    };

    /**
     * Source-only retention limits these values to lint checks on the annotated field; at runtime
     * status is a plain int.
     */
    @IntDef({MedalState.INIT, MedalState.COMPLETE, MedalState.GET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MedalState {
        int INIT = 0;
        int COMPLETE = 1;
        int GET = 2;
    }
}

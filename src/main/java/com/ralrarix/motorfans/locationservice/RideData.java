/*
 * Holds one ride's summary as a LitePal row that can also travel through a Parcel and be bound to
 * a list view holder. A new instance takes the current time as startTime, which also keys the
 * ride's location samples and its photo path, and it starts its counters at zero and its state at
 * riding. Writing and reading the Parcel follow one field order, with uid appended after the
 * constructor fields.
 */
package com.ralrarix.motorfans.locationservice;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.view.View;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.util.storage.RideFileUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.litepal.crud.LitePalSupport;

@Keep
public class RideData extends LitePalSupport implements Parcelable, DataSet.Data<RideData, RideData.AbsRvVH> {

    /**
     * Hands this ride to the holder for display.
     */
    @Override
    public void setToViewHolder(AbsRvVH vh) {
        vh.setData(this);
    }

    /**
     * Values stored in isEnd: 0 while riding, 1 once ended, 2 after upload. Source retention makes
     * this only a compile-time check on a plain int.
     */
    @IntDef(value = {RideData.RideState.STATE_RIDING, RideData.RideState.STATE_END, RideData.RideState.STATE_UPLOADED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RideState {
        int STATE_RIDING = 0;
        int STATE_END = 1;
        int STATE_UPLOADED = 2;
    }

    public static abstract class AbsRvVH extends AbsViewHolder<RideData>{

        public AbsRvVH(View v) {
            super(v);
        }
    }

    /**
     * Returns the row id LitePal assigned on save.
     */
    public long getLitePalId(){
        return this.getBaseObjId();
    }

    /**
     * Builds a one-line dump of the summary fields; uid is left out.
     */
    public String print(){
        return "startTime=" +startTime  +
                "continueTime" + continueTime +
                "pauseTime" + pauseTime +
                "maxSpeed" + maxSpeed +
                "accelerateTime" + accelerateTime +
                "brakeCount" + brakeCount +
                "maxHeight" + maxHeight +
                "isEnd" + isEnd +
                "distance" + distance +
                "averageSpeed" + averageSpeed +
                "imageUrl" + imageUrl;
    }

    public long startTime;
    /**
     * Elapsed ms from startTime to the newest sample, pauses included.
     */
    public long continueTime;
    /**
     * Total paused time in whole seconds.
     */
    public long pauseTime;
    /**
     * Highest speed in km/h.
     */
    public double maxSpeed;
    /**
     * Best time to 100 km/h in seconds; 0 until one is recorded.
     */
    public double accelerateTime;
    public int brakeCount;
    public double maxHeight;
    public int isEnd;
    /**
     * Sum of straight-line distances between accepted fixes, treated as meters by the
     * average-speed formula.
     */
    public float distance;
    public double averageSpeed;
    public String imageUrl;

    /**
     * Neither constructor sets this; it is carried only through the Parcel.
     */
    public int uid;

    public RideData() {
        startTime = System.currentTimeMillis();
        continueTime = 0;
        pauseTime = 0;
        maxSpeed = 0;
        accelerateTime = 0.0;
        brakeCount = 0;
        maxHeight = 0;
        isEnd = 0;
        distance = 0.0f;
        averageSpeed = 0.0;
        // Must run after startTime is set, since the path is derived from it.
        imageUrl = createImageLocalPath();
    }

    public String createImageLocalPath() {
        return RideFileUtil.getPhotoFilePath(startTime);
    }

    /**
     * Used by CREATOR to rebuild a ride; uid stays 0 here.
     */
    public RideData(long startTime, long continueTime, long pauseTime, double maxSpeed, double accelerateTime, int brakeCount,
                     double maxHeight, int isEnd, float distance, double averageSpeed, String imageUrl) {

        this.startTime = startTime;
        this.continueTime = continueTime;
        this.pauseTime = pauseTime;
        this.maxSpeed = maxSpeed;
        this.accelerateTime = accelerateTime;
        this.brakeCount = brakeCount;
        this.maxHeight = maxHeight;
        this.isEnd = isEnd;
        this.distance = distance;
        this.averageSpeed = averageSpeed;
        this.imageUrl = imageUrl;
    }

    /***
     * 以下的重载方法是为了实现parcelable
     */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(continueTime);
        dest.writeLong(pauseTime);
        dest.writeDouble(maxSpeed);
        dest.writeDouble(accelerateTime);
        dest.writeInt(brakeCount);
        dest.writeDouble(maxHeight);
        dest.writeInt(isEnd);
        dest.writeFloat(distance);
        dest.writeDouble(averageSpeed);
        dest.writeString(imageUrl);
        // Written last, so createFromParcel must read it after all constructor fields.
        dest.writeInt(uid);
    }

    /**
     * Parcelable requires this creator to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RideData> CREATOR = new Parcelable.Creator<RideData>() {
        @Override
        public RideData createFromParcel(Parcel in) {
            // Reads in write order into the full constructor, then uid.
            RideData data = new RideData(in.readLong(),
                    in.readLong(),
                    in.readLong(),
                    in.readDouble(),
                    in.readDouble(),
                    in.readInt(),
                    in.readDouble(),
                    in.readInt(),
                    in.readFloat(),
                    in.readDouble(),
                    in.readString());
            data.uid = in.readInt();
            return data;
        }

        @Override
        public RideData[] newArray(int size) {
            return new RideData[size];
        }
    };
}

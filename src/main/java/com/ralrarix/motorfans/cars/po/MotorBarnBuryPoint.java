/*
 * Carries the analytics event ids for the large-image browser and the id they report against, and
 * passes them between screens as a Parcelable. Instances come only from the two factories: the
 * motor factory fills all three event ids from BP_MotorPhoto, and the dealer factory leaves them
 * null. writeToParcel and the Parcel constructor must use the same field order: three strings,
 * then one int.
 */
package com.ralrarix.motorfans.cars.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.burylog.carbarn.BP_MotorPhoto;

/**
 * 大图浏览页(MotorBarnImageActivity)的埋点：滑动、保存、更多的事件id，以及上报的id(车型或经销商)。
 * 为空的事件不上报。
 */
public class MotorBarnBuryPoint implements Parcelable {

    private final String scrollEvent;
    private final String saveClick;
    private final String moreClick;
    /**
     * Holds a motor id or a shop id, depending on which factory built the object; nothing in the
     * object records which.
     */
    private final int pairId;

    private MotorBarnBuryPoint(String scrollEvent, String saveClick, String moreClick, int pairId) {
        this.scrollEvent = scrollEvent;
        this.saveClick = saveClick;
        this.moreClick = moreClick;
        this.pairId = pairId;
    }

    /**
     * 车型图片
     *
     * @param motorId 车型id
     */
    public static MotorBarnBuryPoint createMotorPoint(int motorId) {
        return new MotorBarnBuryPoint(BP_MotorPhoto.TAB_SELECTED, BP_MotorPhoto.SAVE_CLICK,
                BP_MotorPhoto.MORE_CLICK, motorId);
    }

    /**
     * 经销商图片，没有埋点
     *
     * @param shopId 经销商id
     */
    public static MotorBarnBuryPoint createAgencyPoint(int shopId) {
        // All three event ids are null, and Parcel's writeString and readString carry nulls
        // through, so they stay null after crossing screens.
        return new MotorBarnBuryPoint(null, null, null, shopId);
    }

    public String getScrollEvent() {
        return scrollEvent;
    }

    public String getSaveClick() {
        return saveClick;
    }

    public String getMoreClick() {
        return moreClick;
    }

    public int getPairId() {
        return pairId;
    }

    /**
     * Reads in the exact order writeToParcel writes: scroll, save, more, then the id. Reordering
     * either side silently swaps the values.
     */
    protected MotorBarnBuryPoint(Parcel in) {
        scrollEvent = in.readString();
        saveClick = in.readString();
        moreClick = in.readString();
        pairId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scrollEvent);
        dest.writeString(saveClick);
        dest.writeString(moreClick);
        dest.writeInt(pairId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild instances; it routes to the protected
     * Parcel constructor.
     */
    public static final Creator<MotorBarnBuryPoint> CREATOR = new Creator<MotorBarnBuryPoint>() {
        @Override
        public MotorBarnBuryPoint createFromParcel(Parcel in) {
            return new MotorBarnBuryPoint(in);
        }

        @Override
        public MotorBarnBuryPoint[] newArray(int size) {
            return new MotorBarnBuryPoint[size];
        }
    };
}

package com.ralrarix.motorfans.ad.mob;

import android.app.Activity;

import com.ralrarix.motorfans.ad.AdPoint;

/**
 * Key of a LazyLoader in MobAdHandlerManager: one loader per page (Activity) and ad type.
 * toString leaves the ad point out, so removeLoader finds the loader with a unit built with a
 * null ad point.
 */
public class MobAdUnit {
    @AdPoint
    private final String adPoint;

    private final Activity activity;

    /**
     * ADMobGenInformation 的广告类型, see {@link com.ralrarix.motorfans.ad.bean.AdPointEntity#getModAdType()}
     */
    private final int mobAdStyle;

    public MobAdUnit(@AdPoint String adPoint, Activity activity, int mobAdStyle) {
        this.adPoint = adPoint;
        this.activity = activity;
        this.mobAdStyle = mobAdStyle;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getMobAdStyle() {
        return mobAdStyle;
    }

    @Override
    public String toString() {
        return "MobAdUnit{" +
                "activity='" + activity + '\'' +
                ", mobAdStyle=" + mobAdStyle +
                '}';
    }
}

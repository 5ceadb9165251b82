package com.ralrarix.motorfans.map;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.ralrarix.motorfans.entity.NewLocationEntity;
import com.ralrarix.motorfans.locationservice.UpRideDataPresent;

import java.util.List;

/**
 * The ride detail screen as RidingEndPresent drives it; it also hears how saving (uploading) the
 * ride goes.
 */
public interface IRidingEndView extends UpRideDataPresent.UpLoadListener {

    void setRidingData(RidingResultEntity.Data data);

    /**
     * One more page of track points to draw.
     */
    void drawLine(List<NewLocationEntity> points);

    void setStartAndEnd(LatLng start, LatLng end);

    void setMaxSpeedPoint(LatLng point, double maxSpeed);

    void setMapVisibleBounds(LatLngBounds bounds);

    void drawSpeedChart(List<CoordinateBean> coordinates);

    void drawHeightChart(List<CoordinateBean> coordinates);

    AMap getMap();

    Activity getBindActivity();

    /**
     * Hides what must not be in the share picture.
     */
    void beforeScreenShot();

    void afterScreenShot();

    void showLoadingDialog(boolean cancelable);

    void showLoadingDialog(String msg, boolean cancelable);

    void hideLoadingDialog();

    void finishActivity();
}

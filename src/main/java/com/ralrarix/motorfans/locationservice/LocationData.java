/*
 * Stores one location sample as a LitePal row and turns it into one CSV line. The constructor
 * copies position, altitude, fix type and time from an AMap fix, keeps the owning ride's key and
 * stores a pause flag as 0 or 1; toCsvString writes these in a fixed column order with the current
 * user's uid.
 */
package com.ralrarix.motorfans.locationservice;

import android.annotation.SuppressLint;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.crud.LitePalSupport;

public class LocationData extends LitePalSupport {

    public double lat; //纬度
    public double lon; //经度
    public double height; //高度
    public double speed; //速度
    public long time; //时间
    public int dataSource;
    /**
     * Holds the owning ride's startTime, which is the key RideData rows and deletions use.
     */
    public long rideId;

    /**
     * Is 1 only for the first sample recorded after a resume, otherwise 0.
     */
    public int isPause;

    public LocationData(AMapLocation location, long rideId, boolean isPause) {
        //convert speed from m/s to km/h
        lat = location.getLatitude();
        lon = location.getLongitude();
        height = location.getAltitude();
        speed = (double) location.getSpeed() * 3.6;
        time = location.getTime();
        dataSource = location.getLocationType();

        this.rideId = rideId;
        this.isPause = isPause ? 1 : 0;
    }

    public String toCsvString() {
        // The fourth column is always 0, the last column is "1" or empty, and each line ends with
        // CRLF.
        return String.valueOf(lon) + ","
                + String.valueOf(lat) + ","
                + dataSource + ","
                + 0 + ","
                + String.valueOf(height) + ","
                + String.valueOf(speed) + ","
                + IUserInfoHolder.userInfo.getUid() + ","
                + getCueDate(time) + ","
                + (isPause == 1 ? "1" : "") + "\r\n";
    }

    @SuppressLint("SimpleDateFormat")
    private String getCueDate(long l) {
        // Formats in the device's default time zone.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return s.format(new Date(l));
    }
}

/*
 * Keeps the last usable location fix as a LitePal database row. updateFromLocation takes an
 * AMapLocation, rejects fixes that failed or carry no city, and normalizes the coordinates to six
 * decimals. It then copies city, city code, address and province, stamps the time and saves the
 * row. The getters serve the cached values afterwards, and getLatLng wraps the coordinates for the
 * map API.
 */
package com.ralrarix.motorfans.entity.base;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.litepal.crud.LitePalSupport;

@Keep
public class LocationCache extends LitePalSupport {
    private final String TAG = "LocationCache";


    private double latitude;
    private double longitude;

    private String cityName;
    private String cityCode;
    private String address;
    private String province;

    /**
     * Wall-clock time in epoch milliseconds of the last accepted update.
     */
    private long createTime;

    @SuppressLint("DefaultLocale")
    public void updateFromLocation(AMapLocation location) {
        if (location == null) return;
        if (location.getErrorCode() != 0 || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        try {
            // String.format uses the default locale, which may print a comma as the decimal
            // separator. 31.2304165 then formats as "31,230417", and the replace turns it into
            // "31.230417" so it can be parsed.
            String latitudeStr = String.format("%.6f", location.getLatitude());
            if (latitudeStr.contains(",")) {
                latitudeStr = latitudeStr.replace(",", ".");
            }

            String longitudeStr = String.format("%.6f", location.getLongitude());
            if (longitudeStr.contains(",")) {
                longitudeStr = longitudeStr.replace(",", ".");
            }

            double latitude = CommonUtil.toDouble(latitudeStr);
            double longitude = CommonUtil.toDouble(longitudeStr);
            // A parsed value of -1 ends the update before any field changes, so the previous
            // values stay.
            if (latitude == -1 || longitude == -1) {
                return;
            }
            this.latitude = latitude;
            this.longitude = longitude;
            this.cityName = location.getCity();
            this.cityCode = location.getCityCode();
            this.address = location.getAddress();
            this.province = location.getProvince();

            this.createTime = System.currentTimeMillis();


            // A failed save is only logged, and the new values remain in memory; any exception in
            // the block is printed, reported to Bugly and swallowed.
            boolean saveResult = this.save();
            if (!saveResult) {
                L.e(TAG, "oops! database save failed, id = " + getBaseObjId());
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public long getCreateTime() {
        return createTime;
    }
}

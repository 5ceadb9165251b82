/*
 * Stores one nearby-tab location as a LitePal row: coordinates, city, province and the time the
 * values were set. It can be built from a LocationCache or from the getDefaultShangHai fallback.
 * It can then be updated from an AMap fix or from a province and city chosen from an address list.
 * Each of these paths stamps createTime with the current time. Setters are private, so the two
 * setData overloads are the only way to change a built instance.
 */
package com.ralrarix.motorfans.modules.home.near;

import android.support.annotation.Keep;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import org.litepal.crud.LitePalSupport;

@Keep
public class NearLocationPO extends LitePalSupport {

    private double latitude;
    private double longitude;
    private String cityName;
    private String provinceName;

    private long createTime;

    public NearLocationPO(LocationCache locationCache) {
        this.latitude = locationCache.getLatitude();
        this.longitude = locationCache.getLongitude();
        this.cityName = locationCache.getCityName();
        this.provinceName = locationCache.getProvince();
        this.createTime = System.currentTimeMillis();
    }

    public NearLocationPO() {
        LatAndLonEntity defaultSh = LatAndLonEntity.getDefaultShangHai();
        this.latitude = defaultSh.lat;
        this.longitude = defaultSh.lon;
        this.cityName = defaultSh.location;
        // The fallback has a single location name, used for both city and province.
        this.provinceName = defaultSh.location;

        this.createTime = System.currentTimeMillis();
    }

    public void setData(AMapLocation aMapLocation) {
        setCityName(aMapLocation.getCity());
        setProvinceName(aMapLocation.getProvince());

        setLatitude(aMapLocation.getLatitude());
        setLongitude(aMapLocation.getLongitude());

        setCreateTime(System.currentTimeMillis());
    }

    public void setData(ChooseAddressVO2Impl provinceVO, ChooseAddressVO2Impl cityVO) {
        setLatitude(CommonUtil.toDouble(cityVO.getLatitude()));
        setLongitude(CommonUtil.toDouble(cityVO.getLongitude()));
        setCityName(cityVO.getName());
        setProvinceName(provinceVO.getName());

        setCreateTime(System.currentTimeMillis());

    }

    public double getLatitude() {
        return latitude;
    }

    private void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    private void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public long getCreateTime() {
        return createTime;
    }

    private void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public LatLng getLatLng(){
        // Builds a new LatLng on each call from the stored coordinates.
        return new LatLng(getLatitude(), getLongitude());
    }
}

/*
 * A single track point with position, height, speed and a millisecond time. It is filled either by
 * Gson from a server response or by copying a local LocationData.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.locationservice.LocationData;

/**
 * 轨迹上的一个点（服务端返回或本地 LocationData 转来）
 */
public class NewLocationEntity {

    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;
    @SerializedName("height")
    public double height;
    @SerializedName("speed")
    public double speed;
    /**
     * 时间（毫秒）
     */
    @SerializedName("time")
    public long time;

    /**
     * Gson uses this no-argument constructor, so every field starts at zero.
     */
    public NewLocationEntity() {
    }

    /**
     * Copies the five values of a LocationData one to one; data must not be null.
     */
    public NewLocationEntity(LocationData data) {
        this.lat = data.lat;
        this.lon = data.lon;
        this.height = data.height;
        this.speed = data.speed;
        this.time = data.time;
    }
}

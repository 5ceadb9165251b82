/*
 * Carries the device, app and location values that go with each analytics event, as private String
 * fields with plain getters and setters. The accessors do no checking or conversion, so values
 * come back exactly as stored, null included. Network type is the exception: it has no field and
 * is looked up afresh through NetworkUtil on every getNetStr call.
 */
package com.milero.log.entity;

import com.zenderen.android.util.NetworkUtil;

/**
 * 每条统计事件都带上的设备与位置信息
 */
public class MemoryInfoEntity {
    /**
     * No field has a default value, so each getter returns null until its setter has run.
     */
    private String deviceid;
    private String plateform;
    private String version;
    private String client;
    private String os;
    private String ip;
    private String channel;
    private String uid;
    private String lat;
    private String lon;
    private String address;
    private String areacode;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getPlateform() {
        return plateform;
    }

    public void setPlateform(String plateform) {
        this.plateform = plateform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    /**
     * @return 当前的网络类型：wifi、mobile、other 或 Unknow
     */
    public String getNetStr() {
        // Reads the network type on each call instead of caching it, so the value follows
        // connectivity changes between events.
        return NetworkUtil.getNetworkType();
    }
}

/*
 * Holds one tracking record, split into device fields and event fields; newEvent uses an instance
 * as a template to stamp out event records.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 一条埋点（数据中心）。设备信息取自 MyApplication.buriedPoint，事件信息由 BuriedPointUtil 填入。
 */
public class BuriedPointEntity implements Cloneable {

    @SerializedName("deviceId")
    public String deviceId;
    @SerializedName("model")
    public String model;
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("netEnv")
    public String netEnv;
    @SerializedName("client")
    public String client;

    @SerializedName("event")
    public String event;
    @SerializedName("uid")
    public String uid;
    @SerializedName("relatedId")
    public String relatedId;
    @SerializedName("type")
    public String type;
    @SerializedName("time")
    public long time;

    /**
     * 带上设备信息的新事件
     */
    public BuriedPointEntity newEvent(String event, String uid, String relatedId, String type) {
        // Builds a fresh object so the template keeps its own event fields. Device fields are
        // copied, event fields come from the arguments, and time is the current epoch time in
        // milliseconds.
        BuriedPointEntity entity = new BuriedPointEntity();
        entity.deviceId = deviceId;
        entity.model = model;
        entity.pkg = pkg;
        entity.netEnv = netEnv;
        entity.client = client;
        entity.event = event;
        entity.uid = uid;
        entity.relatedId = relatedId;
        entity.type = type;
        entity.time = System.currentTimeMillis();
        return entity;
    }
}

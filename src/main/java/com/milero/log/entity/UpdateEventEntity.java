/*
 * Upload payload that sends the device fields once per request, with the batch of events in logs.
 */
package com.milero.log.entity;

import java.util.List;

/**
 * 一次上传的内容：设备信息和一批事件
 */
public class UpdateEventEntity {
    public String deviceid;
    public String plateform;
    public String channel;
    public String client;
    public String os;
    public String version;
    public List<EventEntity> logs;
}

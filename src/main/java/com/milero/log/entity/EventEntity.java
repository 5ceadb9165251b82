/*
 * Holds one analytics event as a LitePal-backed row. All fields are public and are read or written
 * directly, and only the event time has a setter. The uid default is read from MemoryInfo each
 * time an instance is constructed, so an event keeps the user id current at creation rather than
 * at upload. toString prints every field for logging.
 */
package com.milero.log.entity;

import com.milero.log.MemoryInfo;

import org.litepal.crud.LitePalSupport;

/**
 * 一条统计事件；上传失败时保存在本地数据库，之后由 UpdateLogAndCtrService 补传
 */
public class EventEntity extends LitePalSupport {
    public String eventid;
    /**
     * 默认取当前记录的用户 id
     */
    public String uid = MemoryInfo.getInstance().getUid();
    /**
     * 事件时间，毫秒
     */
    public long begintime;
    /**
     * 事件内容，json 对象字符串
     */
    public String eventcontent;
    public String ip;
    public String net;
    public String lon;
    public String lat;
    public String areacode;
    public String address;

    public void setBegintime(long begintime) {
        this.begintime = begintime;
    }

    @Override
    public String toString() {
        return "EventEntity{" +
                "eventid='" + eventid + '\'' +
                ", uid='" + uid + '\'' +
                ", begintime=" + begintime +
                ", eventcontent='" + eventcontent + '\'' +
                ", ip='" + ip + '\'' +
                ", net='" + net + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", areacode='" + areacode + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}

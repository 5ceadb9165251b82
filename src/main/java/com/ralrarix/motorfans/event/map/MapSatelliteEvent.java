/*
 * Event for the satellite map switch. It carries a long that tags the sending button and the new
 * open state, both set in the constructor.
 */
package com.ralrarix.motorfans.event.map;

/**
 * 地图卫星图开关：satelliteButtonTimeStamp 发出事件的按钮（用来忽略自己发出的事件），isOpen 是否打开。
 */
public class MapSatelliteEvent {

    public long satelliteButtonTimeStamp;
    public boolean isOpen;

    public MapSatelliteEvent(long satelliteButtonTimeStamp, boolean isOpen) {
        this.satelliteButtonTimeStamp = satelliteButtonTimeStamp;
        this.isOpen = isOpen;
    }
}

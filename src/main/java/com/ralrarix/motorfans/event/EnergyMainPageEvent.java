/*
 * Event telling the main page which tab it concerns, using one of three type strings: follow,
 * recommend or nearby.
 */
package com.ralrarix.motorfans.event;

/**
 * 定义一些发布事件，在对应的发布点调用
 */
public class EnergyMainPageEvent {

    //关注
    public final static String TYPE_FOLLOW = "type_0";
    //推荐
    public final static String TYPE_RECOMMEND = "type_1";
    //附近
    public final static String TYPE_NEARBY = "type_2";

    private String relativeType;

    public EnergyMainPageEvent(String relativeType) {
        this.relativeType = relativeType;
    }

    public String getRelativeType() {
        return relativeType;
    }
}

/*
 * Holds the position-sharing settings page ID and two A_ switch-click IDs.
 */
package com.ralrarix.motorfans.burylog.mine;

public interface LogPositionShareSetting {


    String PAGE_OPEN = "P_50131";//页面打开

    String EVENT_FREIND_SWITCH = "A_501310375";//好友可见点击

    String EVENT_STRANGER_SWITCH = "A_501310376";//陌生人可见点击






}

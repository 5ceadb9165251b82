package com.ralrarix.motorfans.burylog.home;

/**
 * desc :  首页 - 附近
 */

public @interface BP_HomeNear {

    /**
     * Fields declared in an annotation type are implicit public static final constants, not
     * annotation elements.
     */
    String PAGE_OPEN = "P_10208";//页面打开

    String AGENCY_CLICK = "A_10208000981";// 4S点击

    String SERVICE_CLICK = "A_10208000982"; // 服务点击

    String BANNER_CLICK = "A_10208000983";//banner 点击

    String LOCATION_CLICK = "A_300840194";//定位点击

    String NEAR_PEOPLE_CLICK = "A_300840199";//附近的人点击

    String MORE_ACTIVITY = "A_10208001094";//更多活动
}

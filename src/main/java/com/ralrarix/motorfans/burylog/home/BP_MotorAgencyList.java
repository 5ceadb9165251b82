/*
 * Holds string event IDs for the motor agency list page: one P_ page-open ID and A_ action IDs for
 * filters, prices, back, map, items, calls and test-drive requests.
 */
package com.ralrarix.motorfans.burylog.home;

public @interface BP_MotorAgencyList {

    String PAGE_OPEN_AGENCY = "P_30086";//页面打开

    String FILTER_CLICK_AGENCY = "A_30086001052";//筛选图标点击

    String FILTER_CITY = "A_30086001053";//城市筛选

    String FILTER_BRAND = "A_30086001054";//品牌筛选

    String AGENCY_PRICE_CLICK = "A_30086001055";//在售价格点击

    String BACK_CLICK_AGENCY = "A_300860224";//返回按钮点击

    String MAP_CLICK_AGENCY = "A_300860225";//地图icon点击

    /**
     * Each action ID here begins with A_30086, the same digits as the page ID.
     */
    String ITEM_CLICK_AGENCY = "A_300860228";//item点击

    String TELEPHONE_CLICK_AGENCY = "A_300860229";//电话点击

    String AGENCY_CLICK_CONDITION = "A_30086001101";// 筛选个数点击

    String AGENCY_REQUEST_CLICK = "A_300860227";// 申请试驾


}

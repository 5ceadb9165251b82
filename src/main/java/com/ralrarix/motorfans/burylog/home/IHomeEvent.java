/*
 * Holds home-page event IDs: P_ page IDs, A_ click IDs for search, news, top grid, brand, menu and
 * tabs, and S_ IDs for refresh and load.
 */
package com.ralrarix.motorfans.burylog.home;

public interface IHomeEvent {

    String HOME_ACTIVITY = "P_10065"; // 首页页面

    String EVENT_NEWS = "A_100650014"; // 首页资讯

    String HOME_SEARCH = "A_100650013";//搜索

    /**
     * 首页刷新
     */
    String HOME_REFRESH = "S_00000000000065";


    /**
     * 首页加载
     */
    String HOME_LOAD = "S_000000000001";


    String HOME_TOP_ITEM_GRID = "A_10065000833";//首页顶部栏目格子
    String HOME_TOP_ITEM_BRAND = "A_10065000834";//首页顶部栏目品牌

    String HOME_TOP_MENU = "A_10065000943";//首页顶部栏目菜单


    /**
     * Carries the same label as EVENT_NEWS but a different ID.
     */
    String HOME_NEWS = "A_10065000944";//首页资讯

    //TAB
    String HOME_TAG = "A_100650378";//tab

    String HOME_TAB_HOME = "A_100650098";//首页tab


    /**
     * A second page ID; HOME_TAB_MOMENT below uses its digits.
     */
    String HOME_MOMENT_ACTIVITY = "P_60159";

    String HOME_TAB_MOMENT = "A_60159000690";//动态
}

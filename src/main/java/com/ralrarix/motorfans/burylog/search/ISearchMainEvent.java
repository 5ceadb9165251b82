/*
 * Holds search-results event IDs: a P_ page ID, A_ IDs for cancel, results, ask and tab switching,
 * and two S_ IDs that time data loading.
 */
package com.ralrarix.motorfans.burylog.search;

public interface ISearchMainEvent {

    String SEARCH_MAIN_P = "P_100378";
    /**
     * 取消
     */
    String SEARCH_MAIN_CANCEL = "A_SS00380038";
    /**
     * 第一个数据加载时间
     */
    String SEARCH_MAIN_FETCH_CAR = "S_00000000000036";
    /**
     * 第二个数据加载时间
     */
    String SEARCH_MAIN_FETCH = "S_00000000000037";


    /**
     * 搜索车系
     */
    String SEARCH_ALL_ITEM = "A_SS0038000911";
    /**
     * 搜索资讯、话题
     */
    String SEARCH_MAIN_ITEM = "A_SS0038000771";
    /**
     * 问一问
     */
    String SEARCH_MAIN_ASK = "A_SS0038000769";
    /**
     * 切换tab
     */
    String SEARCH_TAB_SWITICH = "A_SS0038000912";
}

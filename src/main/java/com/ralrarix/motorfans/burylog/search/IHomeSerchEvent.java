/*
 * Holds search-home event IDs: one P_ page ID and A_ IDs for cancel, history, hot topics and hot
 * models.
 */
package com.ralrarix.motorfans.burylog.search;

public interface IHomeSerchEvent {

    String SEARCH_HOME_P = "P_10037";
    /**
     * 取消
     */
    String SEARCH_HOME_CANCEL = "A_SS00370034";
    /**
     * 历史记录
     */
    String SEARCH_HOME_HISTORY_ITEM = "A_SS00370035";
    /**
     * 热门话题
     */
    String SEARCH_HOME_HOT_ITEM = "A_SS00370033";
    /**
     * 热门车型
     */
    String SEARCH_HOME_HOT_CAR_ITEM = "A_SS0037000910";


}

/*
 * Event keys for the hot motor list page: one page key and two action keys.
 */
package com.ralrarix.motorfans.burylog.carbarn;

public @interface BP_HotMotorListPage {
    String V171_PAGE_NAME = "P_40154";
    String V171_VIEW_DETAIL = "A_40154000648";

    String V171_SWITCH_PAGER = "A_40154000869";
}

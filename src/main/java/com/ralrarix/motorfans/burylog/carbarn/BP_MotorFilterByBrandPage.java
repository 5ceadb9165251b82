/*
 * Event keys for the brand filter page; most are P_ or A_ keys sharing the page code, but the
 * follow and unfollow keys use a separate S_ series.
 */
package com.ralrarix.motorfans.burylog.carbarn;

public @interface BP_MotorFilterByBrandPage {
    String V170_PAGE_NAME = "P_40076";
    String V170_VIEW_BRAND_STORY = "A_400760169";
    String V170_PAGE_FINISH = "A_400760170";
    String V170_USE_FILTER = "A_400760171";
    String V170_VIEW_MOTOR = "A_400760172";

    String V170_VIEW_MOTOR_RECOMMEND = "A_40076000844";
    String V170_NAVIGATE_RELATED = "A_40076000843";

    String V170_FOLLOW_BRAND = "S_00000000000062";
    String V170_UNFOLLOW_BRAND = "S_00000000000063";
    String V230_SERIES_SELECTED = "A_40076001150";
}

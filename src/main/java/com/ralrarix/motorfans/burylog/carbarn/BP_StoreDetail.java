/*
 * Event keys for the store detail page: a page-open key plus A_ keys for clicks on images, price,
 * map, navigation, phone, sharing and back.
 */
package com.ralrarix.motorfans.burylog.carbarn;

public @interface BP_StoreDetail {
    String PAGE_OPEN = "P_40071";
    String PAGE_SELECTED = "A_40071001102";
    String ACTIVITY_CLICK = "A_40071001103";
    String IMAGE_CLICK = "A_40071001057";
    String PRICE_CLICK = "A_40071001059";
    String MAP_CLICK = "A_40071001058";
    String NAVIGATION_CLICK = "A_400710120";
    String PHONE_CLICK = "A_400710121";
    String MAP_DIALOG_CLICK = "A_400710122";
    String FRAGMENT_MOTOR_CLICK = "A_400710123";
    String SHARE = "A_400710124";
    String SHARE_CANCEL = "A_400710125";
    String BACK_CLICK = "A_400710126";
}

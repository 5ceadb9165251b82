/*
 * Holds the motorcycle picker page's event IDs: one P_ page ID and A_ IDs for back, filter groups,
 * sort, price, brand, type, more filters and opening a model's details.
 */
package com.ralrarix.motorfans.burylog.mine;

public @interface BP_PickMotorPage {

    String V164_PAGE_NAME = "P_40074";

    String V164_PAGE_BACK_CLICK = "A_400740158";

    String V164_FILTER_GROUP_CLICK = "A_400740159";

    String V164_ORDER_SELECTED = "A_400740160";

    String V164_PRICE_SELECTED = "A_400740161";

    String V164_NAVIGATE_MOTOR_DETAIL = "A_400740165";

    String V164_BRAND_SELECTED = "A_400740167";

    String V164_MORE_FILTER_CLICKED = "A_40074000687";

    String V230_TYPE_SELECTED = "A_40074001149";
}

/*
 * Event keys for the motor photo page without version prefixes: a page-open key and A_ keys for
 * clicks, tab selection and color selection.
 */
package com.ralrarix.motorfans.burylog.carbarn;

public @interface BP_MotorPhoto {
    String PAGE_OPEN = "P_40078";
    String BACK_CLICK = "A_400780175";
    String ITEM_CLICK = "A_40078001074";
    String TAB_SELECTED = "A_400780560";
    String MORE_CLICK = "A_40078001075";
    String SAVE_CLICK = "A_40078001076";

    String CHOOSE_PATTERN_CLICK = "A_40078001156";

    String COLOR_CLICK = "A_40078001070";
    String COLOR_SELECTED = "A_40078001071";
}

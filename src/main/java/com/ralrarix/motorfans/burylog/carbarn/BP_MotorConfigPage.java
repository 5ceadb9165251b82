/*
 * Event keys for the motor config page as annotation constants: one P_ page key followed by A_
 * action keys, with the V230 keys listed after the V172 ones.
 */
package com.ralrarix.motorfans.burylog.carbarn;

public @interface BP_MotorConfigPage {
    String V172_PAGE_NAME = "P_40073";
    String V172_VIEW_COMPARE = "A_400730154";
    String V172_SHARE = "A_400730155";
    String V172_MODIFY = "A_400730156";
    String V172_COLUMN_NAVIGATE = "A_40073000888";

    String V230_CONFIG = "A_40073001164";
    String V230_EXCHANGE = "A_40073001162";
    /** 360添加**/
    String V230_ADD = "A_40073001163";
    /** 360删除**/
    String V230_DELETE = "A_40073001159";
}

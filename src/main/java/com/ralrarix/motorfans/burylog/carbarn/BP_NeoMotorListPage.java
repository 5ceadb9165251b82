package com.ralrarix.motorfans.burylog.carbarn;

/**
 * 标记新车列表页的埋点所在
 */
public @interface BP_NeoMotorListPage {
}

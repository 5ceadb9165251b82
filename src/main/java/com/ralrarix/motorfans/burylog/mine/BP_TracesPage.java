package com.ralrarix.motorfans.burylog.mine;

/**
 * 标记轨迹页的埋点所在
 */
public @interface BP_TracesPage {
}

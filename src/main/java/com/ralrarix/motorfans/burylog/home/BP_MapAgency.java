package com.ralrarix.motorfans.burylog.home;

/**
 * 标记地图经销商页的埋点所在
 */
public @interface BP_MapAgency {
}

package com.ralrarix.motorfans.burylog;

/**
 * 标记骑行排行榜页的埋点所在
 */
public @interface BP_RideRankingPage {
}

package com.ralrarix.motorfans.burylog.mine;

/**
 * 标记我参加的活动页的埋点所在
 */
public @interface BP_JoinedActPage {
}

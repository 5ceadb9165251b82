package com.ralrarix.motorfans.burylog.mine;

/**
 * 标记我的收藏页的埋点所在
 */
public @interface BP_MineCollectPage {
}

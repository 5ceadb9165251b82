package com.ralrarix.motorfans.burylog.mine;

/**
 * 标记我的发布页的埋点所在
 */
public @interface BP_MinePostPage {
}

package com.ralrarix.motorfans.burylog;

/**
 * 标记小视频列表页的埋点所在
 */
public @interface BP_MiniVideoListPage {
}

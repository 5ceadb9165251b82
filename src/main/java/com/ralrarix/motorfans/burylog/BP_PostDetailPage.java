package com.ralrarix.motorfans.burylog;

/**
 * 标记文章详情页的埋点所在
 */
public @interface BP_PostDetailPage {
}

package com.ralrarix.motorfans.burylog.mine;

/**
 * 标记浏览历史页的埋点所在
 */
public @interface BP_ViewHisPage {
}

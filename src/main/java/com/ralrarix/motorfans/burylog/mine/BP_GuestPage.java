package com.ralrarix.motorfans.burylog.mine;

/**
 * 标记访客页的埋点所在
 */
public @interface BP_GuestPage {
}

package com.ralrarix.motorfans.burylog.account;

/**
 * 标记个人资料页的埋点所在
 */
public @interface BP_UserCenterPage {
}

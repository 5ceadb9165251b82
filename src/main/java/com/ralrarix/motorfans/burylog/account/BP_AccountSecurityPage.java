package com.ralrarix.motorfans.burylog.account;

/**
 * 标记账号安全页的埋点所在
 */
public @interface BP_AccountSecurityPage {
}

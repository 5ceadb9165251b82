package com.ralrarix.motorfans.burylog.account;

/**
 * 标记注册页的埋点所在
 */
public @interface BP_RegisterPage {
}

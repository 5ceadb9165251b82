package com.ralrarix.motorfans.burylog.home;

/**
 * 标记服务商列表页的埋点所在
 */
public @interface BP_ServiceList {
}

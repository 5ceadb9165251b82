package com.ralrarix.motorfans.burylog.travel;

/**
 * 标记地图找人页的埋点所在
 */
public @interface LogMapPeople {
}

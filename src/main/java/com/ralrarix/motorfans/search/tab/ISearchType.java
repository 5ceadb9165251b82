/*
 * String constants matching the server's search types, used as the 'type' query value and as
 * view-type tokens in SearchDVRelation.
 */
package com.ralrarix.motorfans.search.tab;

/**
 *
 * 搜索类型 匹配服务端类型 通一使用字符串类型
 */
public @interface ISearchType {
    String TYPE_ALL = "all";//综合结果
    String TYPE_CAR = "car_detail";
    String TYPE_CAR_BRAND = "brand_detail";
    String TYPE_ESSAY = "essay_detail";
    String TYPE_SHOP = "shop_detail";
    String TYPE_SHORT_TOPIC = "short_topic";
    String TYPE_TOPIC = "topic_detail";
    String TYPE_USER = "user_detail";
}

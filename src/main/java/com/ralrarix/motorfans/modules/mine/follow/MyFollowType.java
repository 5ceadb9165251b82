/*
 * Restricts Strings annotated with MyFollowType to these five keys, which FollowsListFragment uses
 * for its argument and presenter choice and FollowsPageActivity uses for its tabs.
 */
package com.ralrarix.motorfans.modules.mine.follow;

import android.support.annotation.StringDef;

@StringDef({MyFollowType.TYPE_USER, MyFollowType.TYPE_TOPIC, MyFollowType.TYPE_TAG, MyFollowType.TYPE_BRAND, MyFollowType.TYPE_CAR})
public @interface MyFollowType {

    public static final String TYPE_USER = "type_user";
    public static final String TYPE_TOPIC = "type_topic";
    public static final String TYPE_TAG = "type_tag";
    public static final String TYPE_BRAND = "type_brand";
    public static final String TYPE_CAR = "type_car";
}

package com.ralrarix.motorfans.search.main;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a search started; it picks the search page's hint, first tab, history and events.
 */
@IntDef({ISearchFrom.FROM_HOME, ISearchFrom.FROM_CAR})
@Retention(RetentionPolicy.SOURCE)
public @interface ISearchFrom {
    /**
     * 首页 (articles, users, vehicles …)
     */
    int FROM_HOME = 0;
    /**
     * 车库 (vehicles and brands)
     */
    int FROM_CAR = 1;
}

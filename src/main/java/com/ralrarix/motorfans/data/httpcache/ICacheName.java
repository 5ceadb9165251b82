/*
 * Collects the string keys under which home-page HTTP responses are cached, with annotations
 * grouping the tag-tab and recommend-tab keys.
 */
package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICacheName {


    /**
     *  Tag Home
     */
    @HomeTagCache String CACHE_HOME_TAG_TASK = "cach_home_tag_task"; // 这个是任务列表。
    @HomeTagCache String CACHE_HOEM_TOP_GRID = "cache_hoem_top_grid"; // Top-Grid
    @HomeTagCache String CACHE_HOME_TAG_BANNER = "cache_home_tag_banner"; // 轮播图

    /**
     * With SOURCE retention this annotation exists only for lint's StringDef check, which flags
     * any value other than these three keys where a HomeTagCache value is expected; nothing is
     * kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {CACHE_HOME_TAG_TASK,
            CACHE_HOEM_TOP_GRID,
            CACHE_HOME_TAG_BANNER})
    @interface HomeTagCache{

    }


    /**
     *  Recommend Home
     */
    String CACHE_HOME_RECOMMEND_TASK = "cache_home_recommend_task_v2";  // 这个是任务列表。
    String CACHE_HOME_RECOMMEND_BANNER = "cache_home_recommend_banner";  // 轮播图。
    String CACHE_HOME_RECOMMEND_RECOMMEND = "cache_home_recommend_recommend";  // 热门推荐。
    String CACHE_HOME_RECOMMEND_TOPIC = "cache_home_recommend_topic";  // 最热话题。
    /**
     * 关注头上的热门话题横向列表
     */
    String CACHE_HOME_FOLLOW_TOPLIST = "cache_home_follow_toplist";
    /**
     * 附近
     */
    String CACHE_HOME_NEARBY = "cache_home_nearby";
    /**
     * 关注--没登录时
     */
    String CACHE_HOME_FOLLOW = "cache_home_follow";


    /**
     * Covers only the four recommend keys; the follow and nearby keys above belong to neither
     * annotation, so lint rejects them where HomeRecommendCache is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {CACHE_HOME_RECOMMEND_TASK,
                        CACHE_HOME_RECOMMEND_BANNER,
                        CACHE_HOME_RECOMMEND_RECOMMEND,
                        CACHE_HOME_RECOMMEND_TOPIC})
    @interface HomeRecommendCache{

    }
}

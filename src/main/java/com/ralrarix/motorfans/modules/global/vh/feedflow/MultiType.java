/*
 * Defines string keys for each feed card layout. The relation classes return them from
 * subTypeToken and switch on them in getVhCreator to choose a view-holder creator.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public interface MultiType {
    /**
     * Type has SOURCE retention. ModuleType declares none, so it gets the default CLASS retention.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
    @interface ModuleType{}

    /**
     * 长视频
     */
    String ITEM_VIDEO_MAIN="item_video_main";

    /**
     * 短视频
     */
    String ITEM_VIDEO_SUB="item_video_sub";

    /**
     * 单大图
     */
    String ITEM_PIC_MAIN="item_pic_main";

    /**
     * 小图
     */
    String ITEM_PIC_SUB="item_pic_sub";

    /**
     * 资讯和闲聊
     */
    String ITEM_TITLE_MAIN="item_title_main";
    /**
     * Returned by subTypeToken for items whose type is "banner_detail".
     */
    String ITEM_AD = "item_ad";
    String ITEM_PIC_GRID = "item_pic_grid";
    String ITEM_PIC = "item_pic";
    String ITEM_VIDEO= "item_video";
    String ITEM_MOMENT= "item_moment";
    String ITEM_COLLECTION= "item_collection";

    /**
     * 微视频
     */
    String ITEM_MICRO_VIDEO= "item_collection_video";

    /**
     * 车
     */
    String ITEM_CAR= "item_collection_car";

    /**
     * mod 广告
     */
    String ITEM_MOD_AD= "item_mod_ad";

    /**
     * 车友
     */
    String ITEM_COLLECTION_USERS= "item_collection_user";
    /**
     * 话题
     */
    String ITEM_COLLECTION_TOPICS= "item_collection_topic";

    /**
     * A fixed-size list whose size, 12, is FeedItemEntityDVRelation's view type count. ITEM_PIC,
     * ITEM_VIDEO, ITEM_MOMENT and ITEM_COLLECTION are not in it.
     */
    List<String> types = Arrays.asList(ITEM_VIDEO_MAIN, ITEM_VIDEO_SUB, ITEM_PIC_MAIN, ITEM_PIC_SUB, ITEM_TITLE_MAIN, ITEM_AD, ITEM_PIC_GRID,ITEM_MICRO_VIDEO,ITEM_CAR,ITEM_MOD_AD,ITEM_COLLECTION_USERS,ITEM_COLLECTION_TOPICS);

}

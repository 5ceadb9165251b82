/*
 * Holds the post-publishing page's event IDs: one P_ page-open ID, A_ click IDs for images,
 * topics, location and group choice.
 */
package com.ralrarix.motorfans.burylog.home;

public @interface LogMotionPublish {

    String PAGE_OPEN = "P_FB0178";//打开页面

    String EVENT_ADD_IMAGE_CLICK = "A_FB0178000810"; // 添加图片

    String EVENT_DELETE_IMAGE_CLICK = "A_FB0178000813";//删除图片

    String EVENT_SHORT_TOPIC_CLICK = "A_FB0178000812";//短话题

    String EVENT_LOCATION_CLICK = "A_FB0178000811";//选择定位

    /**
     * An S_ result ID for a successful post, not a click.
     */
    String RESULT_PUBLISH_SUCCESS = "S_00000000000030";//动态发布成功


    String EVENT_WAIT_GROUP_CLICK = "A_FB0178000966";//待选发到哪个群 的点击

    String EVENT_SELECT_GROUP_ITEM_CLICK = "A_FB0178000967";//待选群聊列表item 点击


}

/*
 * Holds the string codes for the short-topic detail page as constants of an annotation type: one
 * page code, several action codes and one result code, used by name.
 */
package com.ralrarix.motorfans.burylog.shorttopic;

/**
 * Description: <短话题> <br>
 */

public @interface BPShortTopicDetail {

    String PAGE_OPEN = "P_60168";
    String EVENT_FOLLOW = "A_60168000750"; //关注
    String EVENT_CLICK_LINK = "A_60168000751"; // 点击外部链接
    String EVENT_PUBLISH = "A_60168000752"; // 发帖
    String EVENT_FOLLOW_USER = "A_60168000754"; // 点击头像关注用户
    String EVENT_DETAIL_CLICK = "A_60168000755"; // 详情点击
    String EVENT_SHARE = "A_60168000756"; // 分享
    String V171_VIEW_RELATED_TOPIC="A_60168000877";//相关话题点击
    String RESULT_UNFOLLOW_SUCCESS = "S_00000000000051";


}

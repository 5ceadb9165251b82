/*
 * One entry of today's topics read by Gson. type picks where a tap goes, topicId and topicName
 * identify the topic, and relatedType is kept as sent.
 */
package com.ralrarix.motorfans.entity.home;

import com.google.gson.annotations.SerializedName;

/**
 * 首页“今日话题”滚动条里的一条：点击按 type（short_topic、tag_detail、essay_detail …）跳转
 */
public class TopicEntity {

    @SerializedName("topicId")
    public int topicId;
    @SerializedName("topicName")
    public String topicName;
    @SerializedName("type")
    public String type;
    @SerializedName("relatedType")
    public String relatedType;
}

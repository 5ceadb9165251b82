/*
 * Gson data object for one moment entry: author, text, counters, topic circles, images, reply
 * previews and links. For event items it also carries follow state, score, heat and live or replay
 * info. It has no logic; each field maps one JSON key.
 */
package com.ralrarix.motorfans.entity.base;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.io.Serializable;
import java.util.List;

public class MomentItemEntity implements Serializable{

    @SerializedName("id")
    public int id;
    @SerializedName("auther")
    public String auther;
    @SerializedName("autherid")
    public int autherid;
    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("relatedId")
    public int relatedId;
    @SerializedName("gender")
    public String gender;
    @SerializedName("type")
    public String type;
    /**
     * dateline is an int here, while ItemEntityDTO stores it as a long.
     */
    @SerializedName("dateline")
    public int dateline;
    /**
     * Several Java names differ from their JSON keys: autherImg maps to autherimg, praiseCount to
     * praisecnt, replyCount to replycnt and imgs to image.
     */
    @SerializedName("autherImg")
    public String autherimg;
    @SerializedName("category")
    public String category;
    @SerializedName("location")
    public String location;
    @SerializedName("praise")
    public int praise;
    @SerializedName("praiseCount")
    public int praisecnt;
    @SerializedName("replyCount")
    public int replycnt;
    @SerializedName("circleList")
    public List<TopicEntity> circleList;
    @SerializedName("imgs")
    public List<ImageEntity> image;
    @SerializedName("replyContentList")
    public List<MotionEntity.ReplyContent> replyContentList;
    @SerializedName("link")
    public List<ContentBean> link;

    @SerializedName("followType")//赛事关注
    public String followType;

    @SerializedName("score")//赛事分数
    public String score;

    @SerializedName("hot")//赛事热门度
    public String hot;

    @SerializedName("vodInfo")//赛事直播或回放信息
    public List<VodInfoEntity> vodInfo;
}

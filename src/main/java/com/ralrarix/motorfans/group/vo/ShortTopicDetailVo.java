/*
 * Carries the short-topic detail response as Gson parses it, with each public field filled from
 * the JSON key named in its annotation. A key missing from the response leaves its field at 0 for
 * numbers and null for strings and lists. The list fields labelList, link, mediaInfo and tags
 * therefore need null checks.
 */
package com.ralrarix.motorfans.group.vo;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicDetailHeadEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;

import java.util.List;

/**
 * 短topic详情页接口数据集合类
 */
public class ShortTopicDetailVo {

    @SerializedName("autherid")
    public int autherid;
    @SerializedName("authername")
    public String authername;
    @SerializedName("background")
    public String background;
    @SerializedName("category")
    public int category;
    /**
     * createDate and updateDate are plain ints, so a value outside the int range cannot be parsed
     * into them.
     */
    @SerializedName("createDate")
    public int createDate;
    @SerializedName("dynamic")
    public int dynamic;
    @SerializedName("fans")
    public int fans;
    /**
     * followType is an int here, while GroupEntity reads the same key as a String, so a
     * non-numeric value fails to parse into this class.
     */
    @SerializedName("followType")
    public int followType;
    @SerializedName("id")
    public int id;
    @SerializedName("imgCount")
    public int imgCount;
    @SerializedName("intro")
    public String intro;
    @SerializedName("labelCount")
    public int labelCount;

    @SerializedName("labelList")
    public List<ShortTopicDetailHeadEntity.RelatedTopic> labelList;
    @SerializedName("link")
    public List<ContentBean> link;
    @SerializedName("location")
    public String location;
    @SerializedName("logo")
    public String logo;
    @SerializedName("mediaInfo")
    public List<ContentBean> mediaInfo;

    @SerializedName("recommendFlag")
    public int recommendFlag;
    @SerializedName("recommendSort")
    public int recommendSort;
    @SerializedName("score")
    public int score;
    @SerializedName("sort")
    public int sort;
    @SerializedName("status")
    public int status;
    @SerializedName("tags")
    public List<LabelOrCircleEntity> tags;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("updateDate")
    public int updateDate;
    @SerializedName("view")
    public int view;

}

/*
 * Holds one topic record that Gson reads from JSON, with each field bound to the key in its
 * SerializedName. The record is exposed both through plain accessors and through the circle view
 * that ICircleEntity requires. The plain getters turn a null field into an empty string, so their
 * callers never see null. The circle methods map the circle id, type and name onto shortTopicId,
 * shortType and name.
 */
package com.ralrarix.motorfans.entity.base;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class TopicEntity implements ICircleEntity, Serializable {
    /**
     * Every field is a string, including the counts, the view count and the sort key, so numeric
     * values arrive and are stored as text.
     */
    @SerializedName("fansNum")
    String fansNum;
    @SerializedName("img")
    String img;
    @SerializedName("name")
    String name;
    @SerializedName("shortTopicId")
    String shortTopicId;
    @SerializedName("shortType")
    String shortType;
    @SerializedName("sortId")
    String sortId;
    @SerializedName("type")
    String type;
    @SerializedName("viewcnt")
    String viewcnt;

    public String getFansNum() {
        return fansNum == null ? "" : fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortTopicId() {
        return shortTopicId == null ? "" : shortTopicId;
    }

    public void setShortTopicId(String shortTopicId) {
        this.shortTopicId = shortTopicId;
    }

    public String getShortType() {
        return shortType == null ? "" : shortType;
    }

    public void setShortType(String shortType) {
        this.shortType = shortType;
    }

    public String getSortId() {
        return sortId == null ? "" : sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewcnt() {
        return viewcnt == null ? "" : viewcnt;
    }

    public void setViewcnt(String viewcnt) {
        this.viewcnt = viewcnt;
    }

    /**
     * Unlike the getters above, the three circle methods return the raw field, so a topic whose
     * JSON lacked the value yields null here rather than an empty string.
     */
    @Override
    public String getCircleId() {
        return shortTopicId;
    }

    @Override
    public String getCircleType() {
        return shortType;
    }

    @Override
    public String getCircleName() {
        return name;
    }
}

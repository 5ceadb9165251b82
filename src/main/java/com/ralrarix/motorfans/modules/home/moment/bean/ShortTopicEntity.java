/*
 * A hot short topic as Gson reads it: id, title, type, pictures and counts, plus the owner and a
 * list of members. The fields are read-only after parsing. @Keep preserves the names that the
 * serialized keys map onto.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import java.util.List;

/**
 * A hot short topic with its owner and some of its members.
 */
@Keep
public class ShortTopicEntity {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("shortType")
    private String shortType;
    @SerializedName("logo")
    private String logo;
    @SerializedName("background")
    private String background;
    /**
     * view, fans and dynamic are plain ints, so a key missing from the answer leaves 0 rather than
     * null.
     */
    @SerializedName("view")
    private int view;
    @SerializedName("fans")
    private int fans;
    @SerializedName("dynamic")
    private int dynamic;
    /**
     * userInfo and shortTopicFans stay null when the answer lacks them, so callers check them
     * before use.
     */
    @SerializedName("userInfo")
    private AuthorEntity userInfo;
    @SerializedName("shortTopicFans")
    private List<TopicFansEntity> shortTopicFans;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortType() {
        return shortType;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackground() {
        return background;
    }

    public int getView() {
        return view;
    }

    public int getFans() {
        return fans;
    }

    public int getDynamic() {
        return dynamic;
    }

    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    public List<TopicFansEntity> getShortTopicFans() {
        return shortTopicFans;
    }
}

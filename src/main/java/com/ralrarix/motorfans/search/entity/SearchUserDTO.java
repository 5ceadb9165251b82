/*
 * Holds one user or post entry of search results, with public fields mapped from JSON and a
 * searchKey set apart from them. Getters return fields unchanged, so missing strings and
 * thumbImages come back null; the exception is getLastScore, which yields an empty string.
 * setToViewHolder passes the object to an AbsViewHolder of the vh package.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.search.vh.SearchUserVO;

import java.util.List;

@Keep
public class SearchUserDTO implements SearchUserVO {

    /**
     * Static and not final, so one value is shared by all instances and can be reassigned at
     * runtime.
     */
    public static String FOLLOW_TEM = "4";

    @SerializedName("auther")
    public String auther;

    @SerializedName("autherId")
    public String autherId;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("createDate")
    public String createDate;

    /**
     * An int, so a missing followType reads as 0.
     */
    @SerializedName("followType")
    public int followType;

    @SerializedName("infoType")
    public String infoType;

    @SerializedName("id")
    public String id;
    @SerializedName("img")
    public String img;
    @SerializedName("location")
    public String location;
    @SerializedName("title")
    public String title;
    @SerializedName("views")
    public int views;

    /**
     * Kept as a String, unlike views, which is an int.
     */
    @SerializedName("participateNum")
    public String participateNum;

    @SerializedName("thumbImages")
    public List<String> thumbImages;

    @SerializedName("lastScore")
    public String lastScore;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImg() {
        return img;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getViews() {
        return views;
    }

    @Override
    public String getAuther() {
        return auther;
    }

    @Override
    public String getAutherId() {
        return autherId;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getCreateDate() {
        return createDate;
    }

    @Override
    public String getInfoType() {
        return infoType;
    }

    @Override
    public int getFollowType() {
        return followType;
    }

    @Override
    public String getParticipateNum() {
        return participateNum;
    }

    @Override
    public List<String> getThumbImages() {
        return thumbImages;
    }

    /**
     * Null becomes an empty string, and setLastScore below may store null again.
     */
    public String getLastScore() {
        return null == lastScore ? "" : lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    /**
     * Has no SerializedName and sits outside the mapped fields; it is assigned directly, since no
     * setter exists.
     */
    public String searchKey;

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}

/*
 * Recommended riders in a circle, read by Gson, plus two timestamps that the app records locally.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * 圈子里推荐关注的摩友；requestTime / followTime 为本地记录的请求与关注时间
 */
public class ShortTopicPeopleRecEntity extends SimpleResult {

    @SerializedName("data")
    public List<People> data;

    /**
     * Transient, so Gson neither reads nor writes them. Both stay zero until the app sets them
     * after parsing.
     */
    public transient long requestTime;
    public transient long followTime;

    /**
     * One recommended person with their follow state. Gson leaves absent text fields null and
     * followType zero.
     */
    public static class People {
        @SerializedName("followId")
        public int followId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public String gender;
        @SerializedName("signature")
        public String signature;
        @SerializedName("recommendLabel")
        public String recommendLabel;
        /**
         * 0 未关注，1 已关注，2 互相关注
         */
        @SerializedName("followType")
        public int followType;
    }
}

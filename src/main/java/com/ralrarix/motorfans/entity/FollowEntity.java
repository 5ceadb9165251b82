/*
 * One page of a follow or follower list, read by Gson. The status fields come from SimpleResult,
 * and data holds one DataBean per user on the page.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

/**
 * 关注 / 粉丝列表的一页
 */
public class FollowEntity extends SimpleResult {

    @SerializedName("data")
    public List<DataBean> data;

    /**
     * One user in the list as the server sends it; Gson leaves absent text fields null and absent
     * numbers zero.
     */
    public static class DataBean {
        @SerializedName("followId")
        public int followId;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public String gender;
        /**
         * 0 单向关注，1 互相关注
         */
        @SerializedName("mutual")
        public int mutual;
        /**
         * The user's certifications as AuthorCertifyEntity objects; null when the key is missing.
         */
        @SerializedName("certifyList")
        public List<AuthorCertifyEntity> certifyList;
    }
}

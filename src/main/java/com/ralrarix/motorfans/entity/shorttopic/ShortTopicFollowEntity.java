/*
 * One page of the users who follow a topic, read by Gson into a list of User.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * 关注某话题的用户列表的一页
 */
public class ShortTopicFollowEntity extends SimpleResult {

    @SerializedName("data")
    public List<User> data;

    /**
     * One follower as the server sends it. The SerializedName keys must match the response,
     * including the autherid and autherName spellings, or Gson leaves the fields empty.
     */
    public static class User {
        @SerializedName("autherid")
        public int autherid;
        @SerializedName("autherName")
        public String autherName;
        @SerializedName("gender")
        public String gender;
        @SerializedName("image")
        public String image;
        @SerializedName("signature")
        public String signature;
    }
}

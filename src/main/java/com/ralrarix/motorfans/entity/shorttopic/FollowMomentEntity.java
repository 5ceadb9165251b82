/*
 * Response whose data is a list of MotionEntity, plus two nested types: RecommendTopic, which
 * embeds a list of Follower records, and Follower itself. The outer fields refer to neither nested
 * type.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

public class FollowMomentEntity extends SimpleResult {

    public List<MotionEntity> data;

    /**
     * 推荐关注话题
     */
    public static class RecommendTopic {
        /**
         * autherid is a string here but an int in Follower, so the two cannot be compared
         * directly.
         */
        public String autherid;
        public String intro;
        public String title;
        public String shortType;
        public String logo;
        @SerializedName("background")
        public String background;
        public int view;
        public int fans;
        public int id;
        public int dynamic;
        public List<Follower> shortTopicFans;
    }

    public static class Follower{
        public String autherName;
        public String image;
        public String signature;
        public int autherid;
    }
}

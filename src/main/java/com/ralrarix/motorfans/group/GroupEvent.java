/*
 * Describes one action on a circle or feed list item, such as clicking an avatar, following,
 * praising or replying, plus the data used to count page jumps. Instances come only from the
 * nested Builder. newBuilder creates it, the chained setters fill any subset of fields, and build
 * copies each builder field into the event through the private constructor. Fields that are never
 * set stay null. The event's fields are public and non-final, so a receiver can still change them
 * after build.
 */
package com.ralrarix.motorfans.group;

/**
 * 关于朋友圈（分组和列表）事件定义
 */
public class GroupEvent {

    //关于item，主要是关于广场的推荐动态
    public String itemViewClickEvent;
    public String recommendUserChangeEvent;
    public String recommendUserItemEvent;
    public String recommendUserFollowEvent;


    /*关于列表item的操作*/
    public String userIconEvent;   //点击头像
    public String userFollowEvent; //点击关注
    public String userUnFollowEvent; //点击取消关注

    public String praiseEvent; //点赞
    public String unPraiseEvent;   //取消点赞
    public String replayEvent;  //回复
    public String linkEvent;

    // 统计屏幕跳转的依据
    public String type;//圈子或者哪里跳转过来的
    public String subType;//帖子话题卡片按钮内容
    public String id;//帖子或者圈子的id
    //统计点赞的对象的id
    public String relativeId;

    // 对象的标示
    public Object tag;

    /**
     * This field is filled by the builder method circlerFromEvent, whose name differs from the
     * field's.
     */
    public String circlerFrom;

    /**
     * Copies every builder field. A field added to Builder must also be copied here, or it will
     * stay null in the event.
     */
    private GroupEvent(Builder builder) {
        itemViewClickEvent = builder.itemViewClickEvent;
        recommendUserChangeEvent = builder.recommendUserChangeEvent;
        recommendUserItemEvent = builder.recommendUserItemEvent;
        recommendUserFollowEvent = builder.recommendUserFollowEvent;
        userIconEvent = builder.userIconEvent;
        userFollowEvent = builder.userFollowEvent;
        userUnFollowEvent = builder.userUnFollowEvent;
        praiseEvent = builder.praiseEvent;
        unPraiseEvent = builder.unPraiseEvent;
        replayEvent = builder.replayEvent;
        linkEvent = builder.linkEvent;
        type = builder.type;
        subType = builder.subType;
        id = builder.id;
        tag = builder.tag;
        relativeId = builder.relativeId;
        circlerFrom = builder.circlerFrom;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    /**
     * The builder's fields mirror the event's fields one to one. Each setter overwrites its value
     * and returns the builder for chaining, so setting a field twice keeps the last value.
     */
    public static final class Builder {
        private String itemViewClickEvent;
        private String recommendUserChangeEvent;
        private String recommendUserItemEvent;
        private String recommendUserFollowEvent;
        private String userIconEvent;
        private String userFollowEvent;
        private String userUnFollowEvent;
        private String praiseEvent;
        private String unPraiseEvent;
        private String replayEvent;
        private String linkEvent;
        private String type;
        private String subType;
        private String id;
        private String relativeId;
        private Object tag;
        private String circlerFrom;

        /**
         * The constructor is private, so builders are obtained only through GroupEvent.newBuilder.
         */
        private Builder() {
        }

        public Builder itemViewClickEvent(String val) {
            itemViewClickEvent = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder relativeId(String val) {
            relativeId = val;
            return this;
        }


        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder subType(String val) {
            subType = val;
            return this;
        }


        public Builder tag(Object val) {
            tag = val;
            return this;
        }

        public Builder recommendUserChangeEvent(String val) {
            recommendUserChangeEvent = val;
            return this;
        }

        public Builder recommendUserItemEvent(String val) {
            recommendUserItemEvent = val;
            return this;
        }

        public Builder recommendUserFollowEvent(String val) {
            recommendUserFollowEvent = val;
            return this;
        }

        public Builder userIconEvent(String val) {
            userIconEvent = val;
            return this;
        }

        public Builder userFollowEvent(String val) {
            userFollowEvent = val;
            return this;
        }

        public Builder userUnFollowEvent(String val) {
            userUnFollowEvent = val;
            return this;
        }

        public Builder praiseEvent(String val) {
            praiseEvent = val;
            return this;
        }

        public Builder unPraiseEvent(String val) {
            unPraiseEvent = val;
            return this;
        }

        public Builder replayEvent(String val) {
            replayEvent = val;
            return this;
        }

        public Builder linkEvent(String val) {
            linkEvent = val;
            return this;
        }

        public Builder circlerFromEvent(String val) {
            circlerFrom = val;
            return this;
        }

        /**
         * Each call creates a new GroupEvent from the builder's current values. One builder can
         * therefore produce several events, and they share the same tag object.
         */
        public GroupEvent build() {
            return new GroupEvent(this);
        }
    }
}

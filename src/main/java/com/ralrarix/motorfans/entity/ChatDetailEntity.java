/*
 * Gson maps one page of a private-message conversation onto this class: the other party's gender
 * and avatar, and a list of messages, each with a conversation id, sender, text and send time.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 私信会话的一页消息
 */
public class ChatDetailEntity extends SimpleResult {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        @SerializedName("oppositeGender")
        public String oppositeGender;
        @SerializedName("oppositeAvatar")
        public String oppositeAvatar;
        @SerializedName("ucpmMessageList")
        public List<UcpmMessageList> ucpmMessageList;

        public static class UcpmMessageList {
            /**
             * 会话 id
             */
            @SerializedName("plid")
            public int plid;
            /**
             * 发送者
             */
            @SerializedName("authorid")
            public int authorid;
            /**
             * 内容，图片消息为 [img]地址[/img]
             */
            @SerializedName("message")
            public String message;
            /**
             * 发送时间（秒）
             */
            @SerializedName("dateline")
            public long dateline;
            /**
             * 对方的性别与头像，由会话数据填入
             */
            public String oGender;
            public String oppositeAvatar;
        }
    }
}

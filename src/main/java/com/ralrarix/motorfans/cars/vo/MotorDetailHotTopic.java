/*
 * Gson model of one topic: its text, chat count, labels, and a nested list of chat entries. It is
 * made only of public fields filled from the matching JSON keys and has no behaviour.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotorDetailHotTopic {

    @SerializedName("id")
    public String id;

    @SerializedName("content")
    public String content;

    @SerializedName("chatCount")
    public int chatCount;

    @SerializedName("shortType")
    public String shortType;

    @SerializedName("brandName")
    public String brandName;

    @SerializedName("hotChatList")
    public List<HotChatList> hotChatList;

    /**
     * One entry of hotChatList. The field names mirror the JSON keys exactly as they are spelled
     * there.
     */
    public static class HotChatList {
        @SerializedName("id")
        public int id;

        @SerializedName("autherid")
        public int autherid;

        @SerializedName("autherImg")
        public String autherImg;

        @SerializedName("auther")
        public String auther;

        @SerializedName("content")
        public String content;

        @SerializedName("gender")
        public int gender;
    }
}

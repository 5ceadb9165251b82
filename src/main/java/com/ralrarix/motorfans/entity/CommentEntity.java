/*
 * Gson maps a comment list response into DataBean items. Both classes implement Serializable, so
 * the entity and its items can go through Java serialization, and @Keep stops code shrinking from
 * removing or renaming them.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：动态里带出的精选回复(digestReplies)即其中的 DataBean
 */
@Keep
public class CommentEntity implements Serializable {

    @SerializedName("data")
    public List<DataBean> data;

    /**
     * 一条评论
     */
    @Keep
    public static class DataBean implements Serializable {
        @SerializedName("id")
        public int id;
        @SerializedName("autherid")
        public int autherid;
        @SerializedName("auther")
        public String auther;
        @SerializedName("content")
        public String content;
        @SerializedName("dateline")
        public long dateline;
    }
}

/*
 * Gson fills these fields from the server's answer by their serialized names, and only getters
 * expose them. @Keep stops the shrinker from renaming or removing the class and its members, which
 * would break that mapping.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The comment or reply the server stored after a post: its id, author and text.
 */
@Keep
public class ReplayResultEntity {

    @SerializedName("id")
    private int id;
    @SerializedName("autherid")
    private int autherid;
    @SerializedName("auther")
    private String auther;
    @SerializedName("content")
    private String content;
    /**
     * The dateline is held as a long and is passed through unchanged.
     */
    @SerializedName("dateline")
    private long dateline;

    public int getId() {
        return id;
    }

    public int getAutherid() {
        return autherid;
    }

    public String getAuther() {
        return auther;
    }

    public String getContent() {
        return content;
    }

    public long getDateline() {
        return dateline;
    }
}

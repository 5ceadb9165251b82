/*
 * Gson fills each public field from the JSON key named in its @SerializedName annotation.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 点赞用户
 */
public class Auther {

    @SerializedName("autherid")
    public int autherid;
    @SerializedName("auther")
    public String auther;
    @SerializedName("autherimg")
    public String autherimg;
}

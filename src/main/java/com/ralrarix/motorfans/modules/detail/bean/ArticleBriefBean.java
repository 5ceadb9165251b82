package com.ralrarix.motorfans.modules.detail.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The viewer's state on a post (22016): praise, counters and whether the viewer follows the
 * author.
 */
@Keep
public class ArticleBriefBean {

    @SerializedName("id")
    public int id;
    /**
     * 是否已点赞 1已点赞 0未点赞
     */
    @SerializedName("praise")
    public int praise;
    @SerializedName("praisecnt")
    public int praisecnt;
    @SerializedName("replycnt")
    public int replycnt;
    /**
     * 关注状态 0未关注 1已关注 2互相关注, as text.
     */
    @SerializedName("followType")
    public String followType;
}

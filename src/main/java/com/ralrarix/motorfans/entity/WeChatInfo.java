/*
 * WeChat user info read by Gson from the sns/userinfo response. Each field keeps the key name
 * WeChat uses, and absent keys stay null or zero.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 微信 sns/userinfo 接口返回的用户信息
 */
public class WeChatInfo {

    @SerializedName("openid")
    public String openid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("sex")
    public int sex;
    @SerializedName("headimgurl")
    public String headimgurl;
    @SerializedName("unionid")
    public String unionid;
}

/*
 * Gson fills these public fields from the JSON keys named in each SerializedName. Renaming a Java
 * field keeps the mapping, but changing a key string breaks it.
 */
package com.ralrarix.motorfans.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's answer to sns/oauth2/access_token.
 */
public class WxUserTokenBean {
    @SerializedName("access_token") public String accessToken;
    @SerializedName("expires_in") public long expiresIn;
    @SerializedName("refresh_token") public String refreshToken;
    @SerializedName("openid") public String openId;
    @SerializedName("scope") public String scope;
    @SerializedName("unionid") public String unionId;
}

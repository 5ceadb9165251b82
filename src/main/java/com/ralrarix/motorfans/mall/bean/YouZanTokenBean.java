/*
 * Gson-filled holder of a YouZan login token, mapped from access_token, cookie_key and
 * cookie_value. hasToken checks only accessToken, so a bean that passes it may still have null
 * cookie fields.
 */
package com.ralrarix.motorfans.mall.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 有赞 token：access_token plus the cookie the shop pages read.
 */
public class YouZanTokenBean {
    @SerializedName("access_token") private String accessToken;
    @SerializedName("cookie_key") private String cookieKey;
    @SerializedName("cookie_value") private String cookieValue;

    public boolean hasToken() {
        return !TextUtils.isEmpty(accessToken);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}

/*
 * Holds a sign-in reply as Gson fills it, with both values kept as strings.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 签到结果 (coins/task/signIn)
 */
public class SignInResBean {
    @SerializedName("earn") private String earn; // 获得能量
    @SerializedName("times") private String times; // 累计签到
}

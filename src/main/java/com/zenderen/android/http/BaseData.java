/*
 * Status fields shared by responses; each stays null when absent from the JSON.
 */
package com.zenderen.android.http;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的状态部分：code 与提示信息 msg
 */
public class BaseData {
    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;
}

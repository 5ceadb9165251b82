package com.ralrarix.motorfans.http;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 高德 Web 服务接口返回的公共字段
 */
@Keep
public class AmapData {
    /**
     * 状态："1" 为成功
     */
    @SerializedName("status")
    public String a;
    /**
     * 状态说明，失败时为原因
     */
    @SerializedName("info")
    public String b;
}

package com.ralrarix.motorfans.mine.vovh;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills every field, but only contentDesc has a getter here. The other values cannot be read
 * through this class.
 */
public class SignSuccessData {

    /**
     * earn (string, optional): 获取能量 ,
     * lastDate (string, optional): 上次签到时间 ,
     * times (string, optional): 累计总签到 ,
     * uid (string, optional): 用户id
     */

    @SerializedName("earn")
    private String earn;

    public String getContentDesc() {
        return contentDesc;
    }

    @SerializedName("contentDesc")
    private String contentDesc;

    @SerializedName("lastDate")
    private String lastDate;

    @SerializedName("times")
    private String times;

    @SerializedName("uid")
    private String uid;
}

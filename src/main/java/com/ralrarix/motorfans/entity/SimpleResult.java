/*
 * The status part of a response, filled by Gson; each result that carries data extends it.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的状态部分：code（0 为成功）与提示 msg。带数据的结果继承它。
 */
public class SimpleResult {

    /**
     * Starts at -1, so a response without a code key is never taken as success by isOk.
     */
    @SerializedName("code")
    private int code = -1;

    /**
     * alternate lets Gson read the text from either the msg key or the message key.
     */
    @SerializedName(value = "msg", alternate = {"message"})
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return code == 0;
    }
}

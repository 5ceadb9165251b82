package com.zenderen.android.http;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的统一结构: {"code": 0, "msg": "...", "data": ...}
 * <p>
 * code 为 {@link com.zenderen.android.constant.C.http#HTTP_SUCCESS_STR} 时成功，value 为数据部分
 */
public class Result<T> extends BaseData {
    @SerializedName("data")
    public T value;

    @Override
    public String toString() {
        return "Result{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", value=" + value +
                '}';
    }
}

/*
 * The result of a file upload, read by Gson; data holds the uploaded file's web address.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 上传文件的结果：data 为文件的网络地址
 */
public class UploadFileEntity extends SimpleResult {

    @SerializedName("data")
    public String data;

    /**
     * Prints code, message and data together, so one log line shows the whole result.
     */
    @Override
    public String toString() {
        return "UploadFileEntity{code=" + getCode() + ", msg=" + getMessage() + ", data=" + data + '}';
    }
}

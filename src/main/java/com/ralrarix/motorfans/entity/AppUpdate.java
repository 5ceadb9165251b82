/*
 * Gson maps the update-check response onto this class. The data object becomes a DataBean, whose
 * code, path, updatestatus and remarks fields take the JSON keys named in their annotations.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 检查更新的结果
 */
public class AppUpdate extends SimpleResult {

    @SerializedName("data")
    public DataBean data;

    public static class DataBean {
        /**
         * 最新版本号（versionCode）
         */
        @SerializedName("code")
        public int code;
        /**
         * 安装包地址
         */
        @SerializedName("path")
        public String path;
        /**
         * "1" 为强制更新
         */
        @SerializedName("updatestatus")
        public String updatestatus;
        /**
         * 更新说明
         */
        @SerializedName("remarks")
        public String remarks;
    }
}

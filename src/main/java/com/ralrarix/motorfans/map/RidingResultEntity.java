/*
 * Gson model of the trace detail reply. Each field is matched by its @SerializedName key, so each
 * key must match the server's spelling exactly. @Keep stops the shrinker from removing or renaming
 * these classes.
 */
package com.ralrarix.motorfans.map;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A ride's detail as the trace detail request returns it ({code, msg, data}); a local ride is
 * converted into the same Data.
 */
@Keep
public class RidingResultEntity {

    /**
     * The status code is kept as a string, not a number.
     */
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;

    /**
     * Fields missing from the JSON keep their Java defaults: 0 for numbers and null for strings.
     */
    @Keep
    public static class Data {
        @SerializedName("traceId")
        public int traceId;
        @SerializedName("userId")
        public int userId;
        /**
         * The key is spelled exactly as the server sends it.
         */
        @SerializedName("nikename")
        public String nikename;
        @SerializedName("userImg")
        public String userImg;
        /**
         * 开始时间（ms）
         */
        @SerializedName("beginTime")
        public long beginTime;
        /**
         * 里程（km）
         */
        @SerializedName("sumDistance")
        public double sumDistance;
        /**
         * 用时，如 "01:20:05"
         */
        @SerializedName("sumTime")
        public String sumTime;
        /**
         * 平均速度（km/h）
         */
        @SerializedName("avrSpeed")
        public double avrSpeed;
        /**
         * 最高速度（km/h）
         */
        @SerializedName("maxSpeed")
        public double maxSpeed;
        /**
         * 最高海拔（m）
         */
        @SerializedName("height")
        public double height;
        @SerializedName("maxAngle")
        public double maxAngle;
        @SerializedName("brakeNums")
        public int brakeNums;
        @SerializedName("accelSpeedTime")
        public double accelSpeedTime;
        /**
         * 轨迹截图
         */
        @SerializedName("url1")
        public String url1;
    }
}

/*
 * Gson model for one month of check-in data: the year, the month, the current day, the number of
 * supply cards and the day items that SignDayVH2 draws. Every value arrives as a string. The
 * MothType constants 0, 1 and 2 name the previous, current and next month.
 */
package com.ralrarix.motorfans.mine.vovh;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description 解析本月列表结果
 */

public class SignMonthData {


    @SerializedName("month")
    private String month; // 月份

    @SerializedName("now")
    private String now; // 今天的天时间

    @SerializedName("supNum")
    private String supplyNum; // 补签卡数量

    @SerializedName("year")
    private String year; //年

    /**
     * Left null when the response has no dayList field; otherwise Gson fills it with
     * SignDayVO2Impl items.
     */
    @SerializedName("dayList")
    private List<SignDayVO2Impl> dayList;

    public String getMonth() {
        return month;
    }

    public String getNow() {
        return now;
    }

    public String getSupNum() {
        return supplyNum;
    }


    public String getYear() {
        return year;
    }

    public List<SignDayVO2Impl> getDayList() {
        return dayList;
    }

    /**
     * 0：前1月
     * 1：本月
     * 2：后一月
     */
    @IntDef(value = {TYPE_P0_MONTH,TYPE_P1_MONTH,TYPE_P2_MONTH})
    public @interface MothType{}

    /**
     * 前1月
     */
    public static final int TYPE_P0_MONTH=0;
    /**
     * 本月
     */
    public static final int TYPE_P1_MONTH=1;
    /**
     * 后一月
     */
    public static final int TYPE_P2_MONTH=2;
}

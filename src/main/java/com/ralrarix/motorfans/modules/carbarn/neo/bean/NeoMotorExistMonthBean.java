package com.ralrarix.motorfans.modules.carbarn.neo.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 有新车上市的月份(页签)
 */
public class NeoMotorExistMonthBean {

    @SerializedName("year")
    private int year;
    /**
     * 1-based, like MonthBean
     */
    @SerializedName("month")
    private int month;

    public int getYear() {
        return year;
    }

    @MonthBean.Month
    public int getMonth() {
        return month;
    }

    /**
     * A month outside 1..12 or a year below 1 cannot be shown as a tab.
     */
    public boolean isValid() {
        return year > 0 && month >= MonthBean.Month.JANUARY && month <= MonthBean.Month.DECEMBER;
    }
}

package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 签到状态 (coins/task/v2/isSign): whether the user signed today, his sign days, and the energy a
 * sign brings today and tomorrow.
 */
public class CheckSignResBean {
    /**
     * 1: signed today
     */
    @SerializedName("signed") private int signed;
    @SerializedName("totalSignDays") private int totalSignDays;
    @SerializedName("todayValue") private String todayValue;
    @SerializedName("tomorrowValue") private String tomorrowValue;

    public boolean isSigned() {
        return signed == 1;
    }

    public int getTotalSignDays() {
        return totalSignDays;
    }

    public String getTodayValue() {
        return todayValue;
    }

    public String getTomorrowValue() {
        return tomorrowValue;
    }
}

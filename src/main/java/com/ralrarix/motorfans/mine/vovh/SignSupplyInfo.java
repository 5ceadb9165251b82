/*
 * Gson fills the two 补签 texts of one day into read-only fields; there are no setters, so only
 * parsing sets them.
 */
package com.ralrarix.motorfans.mine.vovh;

import com.google.gson.annotations.SerializedName;

/**
 * 补签信息 of one day (coins/task/querySupInfo).
 */
public class SignSupplyInfo {

    @SerializedName("supContent")
    private String supContent; // 补签提示

    @SerializedName("supRule")
    private String supRule; // 补签规则

    public String getSupContent() {
        return supContent;
    }

    public String getSupRule() {
        return supRule;
    }
}

package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * One group of the activity list answer: the group's title and its activities.
 */
@Keep
public class ActivityListDTO {

    /**
     * Scope of the list (publicityType): 0 by default, then 同城 1, 同省 2, 全国 3.
     */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * The label of each scope, sent with click tracking.
     */
    @StringDef({"同城活动", "同省活动", "全国活动"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeName {
    }

    @SerializedName("title")
    private String title;

    @SerializedName("list")
    private List<AgencyActivityVO2Impl> list;

    /**
     * The group's header row.
     */
    public ActivityGroupVO2Impl getGroupVO() {
        return new ActivityGroupVO2Impl(title);
    }

    public List<AgencyActivityVO2Impl> getDataList() {
        return list;
    }
}

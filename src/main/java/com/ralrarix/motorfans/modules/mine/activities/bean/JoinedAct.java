/*
 * Holds one joined-activity record that Gson fills from the JSON keys named in each
 * @SerializedName. It also acts as a DataSet item that hands itself to an
 * ActivitiesAdapter.ActViewHolder for display. The static getDisplayState compares the status
 * string against the STATE_ constants to pick a display label.
 */
package com.ralrarix.motorfans.modules.mine.activities.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.mine.activities.ActivitiesAdapter;

public class JoinedAct implements DataSet.Data<JoinedAct, ActivitiesAdapter.ActViewHolder> {
    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("activityId")
    private int activityId;

    @SerializedName("activityName")
    private String activityName;

    @SerializedName("linkUrl")
    private String linkUrl;

    @SerializedName("type")
    private String type;

    @SerializedName("isHot")
    private boolean isHot;

    @SerializedName("status")
    private String status;

    @SerializedName("relatedId")
    private int relatedId;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isIsHot() {
        return isHot;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRelatedId(int relatedId) {
        this.relatedId = relatedId;
    }

    public int getRelatedId() {
        return relatedId;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, the ints and the boolean included, and null
        // strings print as null.
        return
                "JoinedAct{" +
                        "imgUrl = '" + imgUrl + '\'' +
                        ",activityId = '" + activityId + '\'' +
                        ",activityName = '" + activityName + '\'' +
                        ",linkUrl = '" + linkUrl + '\'' +
                        ",type = '" + type + '\'' +
                        ",isHot = '" + isHot + '\'' +
                        ",status = '" + status + '\'' +
                        ",relatedId = '" + relatedId + '\'' +
                        "}";
    }

    /**
     * The codes are strings because status is deserialized as a String, and the switch matches it
     * only when the text is exactly equal.
     */
    public static final String STATE_ON ="1";
    public static final String STATE_PRE ="2";
    public static final String STATE_FINISH ="3";

    @Override
    public void setToViewHolder(ActivitiesAdapter.ActViewHolder holder) {
        holder.setData(this);
    }

    /**
     * This is static and takes the record as an argument. act.status must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public static String getDisplayState(JoinedAct act){
        switch (act.status){
            case STATE_ON:
                return "进行中";
            case STATE_PRE:
                return "即将开始";
            // STATE_FINISH falls through into default, so an unrecognized code such as "4" shows
            // the same finished label as "3".
            case STATE_FINISH:
            default:
                return "已结束";

        }
    }
}

/*
 * Fields Gson fills from a push payload, on top of ContentBean's jump fields. The class has only
 * getters, so the values are read-only after parsing.
 */
package com.ralrarix.motorfans.data.push.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

/**
 * 推送的扩展字段：跳转目标沿用 ContentBean 的 relationType/id/relatedId 等，
 * 另有通知的 id 与类型(打开后回传已读)、消息列表类型和配图
 */
public class PushResultEntity extends ContentBean {

    @SerializedName("userId")
    private String userId;
    @SerializedName("notifyId")
    private String notifyId;
    /**
     * UpdateMsgStatusController treats "post" and "system" as categories of their own and files
     * any other value under "normal".
     */
    @SerializedName("notifyType")
    private String notifyType;
    /**
     * 非空时打开对应的消息列表，而不是详情
     */
    @SerializedName("msgListType")
    private String msgListType;
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getUserId() {
        return userId;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getMsgListType() {
        return msgListType;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}

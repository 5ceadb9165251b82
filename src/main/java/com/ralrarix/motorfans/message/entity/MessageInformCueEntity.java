/*
 * Gson fills this read-only reply with three pairs, one per notification category. Each pair is an
 * unread count and the text of that category's latest item. The counts become header badges and
 * the texts become header content. A missing key leaves its count at 0 and its text null.
 */
package com.ralrarix.motorfans.message.entity;

import com.google.gson.annotations.SerializedName;

/**
 * uic/message/informCue: unread counts and the latest line of each notification category.
 */
public class MessageInformCueEntity {
    @SerializedName("officialCnt") private int officialCnt;
    @SerializedName("recSysMsgDesc") private String recSysMsgDesc;
    @SerializedName("praFacCnt") private int praFacCnt;
    @SerializedName("recPraFacDesc") private String recPraFacDesc;
    @SerializedName("followsCnt") private int followsCnt;
    @SerializedName("recFollowDesc") private String recFollowDesc;

    public int getOfficialCnt() { return officialCnt; }
    public String getRecSysMsgDesc() { return recSysMsgDesc; }
    public int getPraFacCnt() { return praFacCnt; }
    public String getRecPraFacDesc() { return recPraFacDesc; }
    public int getFollowsCnt() { return followsCnt; }
    public String getRecFollowDesc() { return recFollowDesc; }
}

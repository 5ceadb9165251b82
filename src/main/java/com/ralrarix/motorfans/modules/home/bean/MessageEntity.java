/*
 * Gson-mapped message counters, one int per JSON key, each 0 when its key is absent; it implements
 * Serializable, so any field added must be serializable too.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MessageEntity implements Serializable {
    @SerializedName("sysMessage") public int sysMessage;  //系统消息
    @SerializedName("normMessage") public int normMessage; //普通消息
    @SerializedName("mineNotify") public int mineNotify;
    @SerializedName("followNotice") public int followNotice; //关注消息
    @SerializedName("notify") public int notify; //通知
    @SerializedName("sysMsgCnt") public int sysMsgCnt;
}

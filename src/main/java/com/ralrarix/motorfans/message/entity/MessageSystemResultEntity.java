/*
 * Gson fills this read-only message, and setToViewHolder passes it to the holder's setData.
 * MessageSystemItemVH2 shows the title, content and dateline. The whole item, url, type, subjectId
 * and relatedType included, goes to navigate2Detail when the row is clicked.
 */
package com.ralrarix.motorfans.message.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.message.vh.MessageSystemItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One message of uic/message/system/list.
 */
public class MessageSystemResultEntity implements MessageSystemItemVO2 {
    @SerializedName("id") private int id;
    @SerializedName("title") private String title;
    @SerializedName("content") private String content;
    /**
     * dateline is in seconds; the holder multiplies it by 1000 before formatting.
     */
    @SerializedName("dateline") private long dateline;
    @SerializedName("url") private String url;
    @SerializedName("type") private String type;
    @SerializedName("subjectId") private int subjectId;
    @SerializedName("relatedType") private String relatedType;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override public String getTitle() { return title; }
    @Override public String getContent() { return content; }
    @Override public long getDateline() { return dateline; }
    @Override public String getUrl() { return url; }
    @Override public String getType() { return type; }
    @Override public int getSubjectId() { return subjectId; }
    @Override public String getRelatedType() { return relatedType; }
}

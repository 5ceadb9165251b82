/*
 * Gson fills every serialized field of one notification from the list reply, and setToViewHolder
 * passes the entity itself to the holder's setData. The holder reads it through the
 * MessageNotifyListItemVO2 getters. After parsing, only status, isChecked and isEdit change
 * through setters, so the list can update a row's state or selection in place without a reload.
 */
package com.ralrarix.motorfans.message.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.message.vh.MessageNotifyListItemVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One notification (reply, praise, collect, follow …) of uic/message/user/list. isEdit and
 * isChecked are the list's edit-mode state, never sent.
 */
public class MessageNotifyEntity implements MessageNotifyListItemVO2 {
    /**
     * id is public as well as behind getId, so other code can read or overwrite it without going
     * through the interface.
     */
    @SerializedName("id") public int id;
    @SerializedName("action") private int action;
    @SerializedName("avatar") private String avatar;
    @SerializedName("category") private String category;
    @SerializedName("certifyList") private List<AuthorCertifyEntity> certifyList;
    /**
     * Content images and subject images each have their own list and type string. A missing list
     * stays null, so readers must check it before indexing.
     */
    @SerializedName("conImgs") private List<ImageEntity> conImgs;
    @SerializedName("conImgsType") private String conImgsType;
    @SerializedName("content") private String content;
    @SerializedName("dateline") private long dateline;
    @SerializedName("desc") private String desc;
    @SerializedName("from") private int from;
    @SerializedName("gender") private int gender;
    @SerializedName("nickname") private String nickname;
    /**
     * replyId is a string, unlike the int ids around it, so compare it as text.
     */
    @SerializedName("replyId") private String replyId;
    @SerializedName("status") private int status;
    @SerializedName("subImgs") private List<ImageEntity> subImgs;
    @SerializedName("subImgsType") private String subImgsType;
    @SerializedName("subject") private String subject;
    @SerializedName("subjectExtraId") private int subjectExtraId;
    @SerializedName("subjectId") private int subjectId;
    @SerializedName("subjectType") private int subjectType;
    @SerializedName("to") private int to;
    @SerializedName("type") private String type;

    /**
     * Because these are transient, Gson skips them: a freshly parsed notification is never in edit
     * mode or selected, and a reload resets both.
     */
    public transient boolean isEdit;
    public transient boolean isChecked;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override public int getAction() { return action; }
    @Override public String getAvatar() { return avatar; }
    @Override public String getCategory() { return category; }
    @Override public List<AuthorCertifyEntity> getCertifyList() { return certifyList; }
    @Override public List<ImageEntity> getConImgs() { return conImgs; }
    @Override public String getConImgsType() { return conImgsType; }
    @Override public String getContent() { return content; }
    @Override public long getDateline() { return dateline; }
    @Override public String getDesc() { return desc; }
    @Override public int getFrom() { return from; }
    @Override public int getGender() { return gender; }
    @Override public int getId() { return id; }
    @Override public String getNickname() { return nickname; }
    @Override public String getReplyId() { return replyId; }
    @Override public int getStatus() { return status; }
    @Override public List<ImageEntity> getSubImgs() { return subImgs; }
    @Override public String getSubImgsType() { return subImgsType; }
    @Override public String getSubject() { return subject; }
    @Override public int getSubjectExtraId() { return subjectExtraId; }
    @Override public int getSubjectId() { return subjectId; }
    @Override public int getSubjectType() { return subjectType; }
    @Override public int getTo() { return to; }
    @Override public String getType() { return type; }
    @Override public boolean isChecked() { return isChecked; }
    @Override public boolean isEdit() { return isEdit; }
    @Override public void setChecked(boolean checked) { this.isChecked = checked; }
    /**
     * This is the only setter among the server fields, and it changes the local copy only.
     */
    @Override public void setStatus(int status) { this.status = status; }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }
}

/*
 * Gson fills the serialized fields of one conversation from the chat list reply. isEdit and
 * isChecked are transient, so Gson neither reads nor writes them and they start false on every
 * parsed item. setToViewHolder passes the item itself to the holder's setData, and the setters let
 * the list clear the unread flag or switch edit mode without a reload.
 */
package com.ralrarix.motorfans.message.entity;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;
import com.ralrarix.motorfans.message.vh.MessageNewListItemVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * One conversation of uic/pms/list. isEdit and isChecked are the list's edit-mode state.
 */
public class MessageChatEntityItem implements MessageNewListItemVO2 {
    @SerializedName("oppositeId") private int oppositeId;
    @SerializedName("oppositeAuthor") private String oppositeAuthor;
    @SerializedName("oppositeAvatar") private String oppositeAvatar;
    @SerializedName("lastmessage") private String lastmessage;
    @SerializedName("lastdateline") private long lastdateline;
    @SerializedName("isnew") private int isnew;
    @SerializedName("certifyList") private List<AuthorCertifyEntity> certifyList;

    /**
     * Being public as well as behind the interface, these flags can be written directly by list
     * code. A reload replaces the items and so resets both flags.
     */
    public transient boolean isEdit;
    public transient boolean isChecked;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override public int getOppositeId() { return oppositeId; }
    @Override public String getOppositeAuthor() { return oppositeAuthor; }
    @Override public String getOppositeAvatar() { return oppositeAvatar; }
    @Override public String getLastmessage() { return lastmessage; }
    @Override public long getLastdateline() { return lastdateline; }
    @Override public int getIsnew() { return isnew; }
    @Override public List<AuthorCertifyEntity> getCertifyList() { return certifyList; }
    @Override public boolean isEdit() { return isEdit; }
    @Override public boolean isChecked() { return isChecked; }
    @Override public void setChecked(boolean checked) { this.isChecked = checked; }

    /**
     * This changes only the local copy, so the list can mark a row read after the server call.
     */
    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }
}

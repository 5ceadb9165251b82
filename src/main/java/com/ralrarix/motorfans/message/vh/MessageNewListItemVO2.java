/*
 * Row contract for a conversation. The generic arguments bind it to an AbsViewHolder2 of
 * DataSet.Data, so a holder receives it untyped and reads it through these getters. isEdit,
 * isChecked and setChecked carry the list's edit-mode selection.
 */
package com.ralrarix.motorfans.message.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row model of MessageNewListItemVH2: one conversation.
 */
public interface MessageNewListItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    int getOppositeId();

    String getOppositeAuthor();

    String getOppositeAvatar();

    String getLastmessage();

    /**
     * Seconds.
     */
    long getLastdateline();

    /**
     * 1: unread.
     */
    int getIsnew();

    List<AuthorCertifyEntity> getCertifyList();

    boolean isEdit();

    boolean isChecked();

    void setChecked(boolean checked);
}

package com.ralrarix.motorfans.message.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row model of MessageNotifyTopVH2.
 */
public interface MessageNotifyTopVO2 extends DataSet.Data<MessageNotifyTopVO2, AbsViewHolder2<MessageNotifyTopVO2>> {
    /**
     * 1 官方助手, 2 点赞与收藏, 3 关注
     */
    int getType();

    String getTitle();

    String getContent();

    /**
     * Unread count shown on the badge.
     */
    int getRedNot();
}

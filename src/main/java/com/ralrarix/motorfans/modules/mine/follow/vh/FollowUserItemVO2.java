package com.ralrarix.motorfans.modules.mine.follow.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row model of FollowUserItemVH2: one followed user.
 */
public interface FollowUserItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * The user as the author views bind it (uid, name, avatar, gender, follow state, certifies).
     */
    AuthorEntity getUserInfo();

    String getSearchKey();
}

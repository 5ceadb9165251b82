package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A user found by a search: the user and whether the viewer follows them.
 */
public interface UserSearchItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    AuthorEntity getUserInfo();
}

/*
 * Data contract for a user card: it supplies the AuthorEntity whose fields the user card displays.
 */
package com.ralrarix.motorfans.modules.index.user;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexUserItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    AuthorEntity getAuthor();

}

/*
 * Joins the AuthorBarVO getters with DataSet.Data, so an author bar item can be held in a DataSet
 * and bound by an AbsViewHolder2.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.detailSet.AuthorBarVO;

import osp.leobert.android.pandora.rv.DataSet;

public interface AuthorBarVO2 extends AuthorBarVO, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

}

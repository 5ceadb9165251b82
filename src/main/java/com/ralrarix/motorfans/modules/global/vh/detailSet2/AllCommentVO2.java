package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The "查看全部评论" row at the end of a detail page's comments.
 */
public interface AllCommentVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
}

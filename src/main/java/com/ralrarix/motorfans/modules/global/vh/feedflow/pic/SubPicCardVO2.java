/*
 * Lets one picture-card item feed both adapter families. It adds the pandora DataSet.Data typed to
 * AbsViewHolder2, plus view and reply counts and an original flag.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.pic;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface SubPicCardVO2 extends SubPicCardVO, SubPicCardItem, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    CharSequence getViewAndReplyCountHint();

    boolean isOriginal();
}

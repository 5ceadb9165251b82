/*
 * Data for the single-cover card: the shared index fields plus one cover URL, which
 * IndexMainPicVH2 loads into its cover image.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexMainPicVO2 extends BaseIndexVO2, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getCover600Url(); //cover600

}

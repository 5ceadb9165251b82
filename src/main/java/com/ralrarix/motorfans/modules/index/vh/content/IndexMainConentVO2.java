/*
 * Adds no members of its own. It joins the BaseIndexVO2 item fields with the DataSet.Data contract
 * so that IndexMainConentVH2 can bind these items.
 */
package com.ralrarix.motorfans.modules.index.vh.content;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexMainConentVO2 extends BaseIndexVO2, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

}

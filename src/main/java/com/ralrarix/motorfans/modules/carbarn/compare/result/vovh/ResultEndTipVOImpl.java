/*
 * Stateless item for the end tip; binding just hands the item to the holder, which binds nothing
 * from it.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public class ResultEndTipVOImpl implements ResultEndTipVO {

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
